/*
 * Supplies the type strings for the login password recovery flow, including a separate error for
 * sending the code, and wraps a SimpleResponseModel payload in the shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

/**
 * 找回登录密码
 */
public class RetrieveLoginPswAction extends Action<SimpleResponseModel> {

    /**
     * Most values use the retrievt_login_psw prefix, but the token type uses retrieve_login_psd.
     * String.equals compares character by character, so each spelling must be kept exactly as it
     * is.
     */
    public static final String ACTION_REQUEST_ERROR = "retrievt_login_psw_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "retrievt_login_psw_action_request_finish";
    public static final String ACTION_REQUEST_START = "retrievt_login_psw_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "retrievt_login_psw_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "retrieve_login_psd_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "retrievt_login_psw_action_request_message";
    public static final String ACTION_SEND_CODE_REQUEST_ERROR = "retrievt_login_psw_action_send_code_error";

    public RetrieveLoginPswAction(String type, SimpleResponseModel data) {
        super(type, data);
    }

    /**
     * For types that carry no response payload.
     */
    public RetrieveLoginPswAction(String type) {
        super(type);
    }
}
