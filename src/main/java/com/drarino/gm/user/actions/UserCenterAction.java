/*
 * Supplies the type strings for the user center request's lifecycle and wraps a UserCenterModel
 * payload in the shared Action base by handing the type and the payload to the superclass.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.UserCenterModel;

/**
 * 我的信息
 */
public class UserCenterAction extends Action<UserCenterModel> {

    /**
     * The user_center prefix keeps these values apart from every other action's constants.
     */
    public static final String ACTION_REQUEST_ERROR = "user_center_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "user_center_action_request_finish";
    public static final String ACTION_REQUEST_START = "user_center_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "user_center_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "user_center_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "user_center_action_request_message";

    public UserCenterAction(String type, UserCenterModel data) {
        super(type, data);
    }

    /**
     * For types that carry no UserCenterModel payload.
     */
    public UserCenterAction(String type) {
        super(type);
    }
}
