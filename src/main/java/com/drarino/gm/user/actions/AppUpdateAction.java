/*
 * Type strings for the app update-info request use the app_update_info_ prefix, and there is no
 * token event. Action instances built here accept any Object as payload, because the raw Action
 * type is extended.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * App 升级信息动作
 */
public class AppUpdateAction extends Action {

    public static final String ACTION_REQUEST_START = "app_update_info_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "app_update_info_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "app_update_info_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "app_update_info_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "app_update_info_action_request_message";

    public AppUpdateAction(String type, Object data) {
        super(type, data);
    }

    public AppUpdateAction(String type) {
        super(type);
    }
}
