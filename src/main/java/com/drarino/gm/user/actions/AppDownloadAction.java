/*
 * Names the app-download events, including a progress event, and builds Action instances for them.
 * Unlike most sibling actions it defines no error, message or token type.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

public class AppDownloadAction extends Action {

    public static final String ACTION_REQUEST_START = "app_download_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "app_download_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "app_download_action_request_success";
    public static final String ACTION_REQUEST_PROGRESS = "app_download_action_request_progress";

    public AppDownloadAction(String type, Object data) {
        super(type, data);
    }

    public AppDownloadAction(String type) {
        super(type);
    }

}
