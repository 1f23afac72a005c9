/*
 * Names the password-change request events and builds Action instances carrying a
 * SimpleResponseModel. Its prefix is the bare modify_action_, not modify_psw_, and it keeps a
 * second error type for committing the change.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

/**
 * 修改密码动作.
 */
public class ModifyPswAction extends Action<SimpleResponseModel> {

    public static final String ACTION_REQUEST_START = "modify_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "modify_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "modify_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "modify_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "modify_action_request_message";
    /**
     * Kept apart from ACTION_REQUEST_ERROR so a failed commit can be handled differently from
     * other request errors.
     */
    public static final String ACTION_COMMIT_MODIFY_REQUEST_ERROR = "modify_action_modify_code_request_error";
    public static final String ACTION_REQUEST_TOKEN = "modify_action_request_token";

    public ModifyPswAction(String type, SimpleResponseModel data) {
        super(type, data);
    }

    public ModifyPswAction(String type) {
        super(type);
    }
}
