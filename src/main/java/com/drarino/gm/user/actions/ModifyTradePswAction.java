/*
 * Trade-password change request events and their Action builders, with a SimpleResponseModel as
 * payload, the same type as ModifyPswAction. The modify_trade_psw_ prefix keeps these type strings
 * apart from that class's modify_action_ ones.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

/**
 * 修改交易密码动作.
 */
public class ModifyTradePswAction extends Action<SimpleResponseModel> {

    public static final String ACTION_REQUEST_START = "modify_trade_psw_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "modify_trade_psw_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "modify_trade_psw__action_request_success";
    public static final String ACTION_REQUEST_ERROR = "modify_trade_psw_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "modify_trade_psw_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "modify_trade_psw_action_request_token";

    /**
     * Only this constructor passes a SimpleResponseModel to Action.
     */
    public ModifyTradePswAction(String type, SimpleResponseModel data) {
        super(type, data);
    }

    public ModifyTradePswAction(String type) {
        super(type);
    }
}
