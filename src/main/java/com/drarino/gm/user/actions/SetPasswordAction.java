/*
 * Supplies the type strings for the set password request's lifecycle and wraps a
 * SimpleResponseModel payload in the shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

/**
 * 设置密码
 */
public class SetPasswordAction extends Action<SimpleResponseModel> {

    /**
     * The set_password prefix keeps these values apart from those of SetTradePswAction, which use
     * set_trade_psw.
     */
    public static final String ACTION_REQUEST_ERROR = "set_password_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "set_password_action_request_finish";
    public static final String ACTION_REQUEST_START = "set_password_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "set_password_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "set_password_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "set_password_action_request_message";

    public SetPasswordAction(String type, SimpleResponseModel data) {
        super(type, data);
    }

    /**
     * For types that carry no response payload.
     */
    public SetPasswordAction(String type) {
        super(type);
    }
}
