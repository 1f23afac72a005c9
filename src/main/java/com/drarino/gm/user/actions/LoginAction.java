/*
 * Login request events and their Action builders, with a SecurityResponse as payload. There are
 * two error types, one for sending the code and one for the request itself, and no token type.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.SecurityResponse;

/**
 * 登录动作.
 */
public class LoginAction extends Action<SecurityResponse> {

    public static final String ACTION_REQUEST_START = "login_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "login_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "login_action_request_success";
    public static final String ACTION_SEND_CODE_REQUEST_ERROR = "login_action_send_code_request_error";
    public static final String ACTION_REQUEST_ERROR = "login_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "login_action_request_message";

    public LoginAction(String type, SecurityResponse data) {
        super(type, data);
    }

    public LoginAction(String type) {
        super(type);
    }
}
