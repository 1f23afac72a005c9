/*
 * Defines the six event types for an image upload request and builds Action objects pairing one
 * with an optional untyped payload.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;

public class UploadImageAction extends Action {

    public static final String ACTION_REQUEST_START = "upload_image_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "upload_image_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "upload_image_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "upload_image_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "upload_image_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "upload_image_action_request_success";

    public UploadImageAction(String type, Object data) {
        super(type, data);
    }

    /**
     * Only the type reaches the base for events that have nothing to attach.
     */
    public UploadImageAction(String type) {
        super(type);
    }

}
