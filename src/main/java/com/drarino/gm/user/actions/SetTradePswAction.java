/*
 * Supplies the type strings for the trade password setting request's lifecycle and wraps a
 * SimpleResponseModel payload in the shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

/**
 * 设置交易密码
 */
public class SetTradePswAction extends Action<SimpleResponseModel> {

    /**
     * Every value uses set_trade_psw except the token, which uses set_trade_psd, so matching has
     * to keep that exact spelling.
     */
    public static final String ACTION_REQUEST_ERROR = "set_trade_psw_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "set_trade_psw_action_request_finish";
    public static final String ACTION_REQUEST_START = "set_trade_psw_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "set_trade_psw_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "set_trade_psd_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "set_trade_psw_action_request_message";

    public SetTradePswAction(String type, SimpleResponseModel data) {
        super(type, data);
    }

    /**
     * For types that carry no response payload.
     */
    public SetTradePswAction(String type) {
        super(type);
    }
}
