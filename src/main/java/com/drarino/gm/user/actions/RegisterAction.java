/*
 * Supplies the type strings for the registration flow and wraps a SecurityResponse payload in the
 * shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.SecurityResponse;

/**
 * 注册
 */
public class RegisterAction extends Action<SecurityResponse> {

    /**
     * Unlike most actions here, this set has no plain success or token constant, and its only
     * success value is the security one.
     */
    public static final String ACTION_REQUEST_ERROR = "register_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "register_action_request_finish";
    public static final String ACTION_REQUEST_START = "register_action_request_start";
    public static final String ACTION_REQUEST_SECURITY_SUCCESS = "register_action_request_security_success";
    public static final String ACTION_REQUEST_MESSAGE = "register_action_request_message";
    /**
     * This value uses register_action_send rather than register_action_request, which makes it the
     * phone code error type, separate from the general request error.
     */
    public static final String ACTION_REQUEST_SEND_PHONE_CODE_ERROR = "register_action_send_phone_code_error";

    public RegisterAction(String type, SecurityResponse data) {
        super(type, data);
    }

    public RegisterAction(String type) {
        super(type);
    }
}
