/*
 * Describes one step of a withdrawal request as an Action that carries a BaseResponseModel, with
 * the string constants serving as its possible type values. Both constructors hand their arguments
 * straight to the Action superclass.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.BaseResponseModel;

public class WithDrawAction extends Action<BaseResponseModel>{
    public static final String ACTION_REQUEST_TOKEN = "withdraw_action_request_token";

    public static final String ACTION_REQUEST_START = "withdraw_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "withdraw_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "withdraw_action_request_success";
    public static final String ACTION_REQUEST_NO_BIND_CARD = "withdraw_action_request_no_bind_card";
    public static final String ACTION_REQUEST_NO_VERIFY = "withdraw_action_request_no_verify";

    public static final String ACTION_REQUEST_MESSAGE = "withdraw_action_request_message";
    public static final String ACTION_REQUEST_ERROR = "withdraw_action_request_error";

    public static final String ACTION_REQUEST_BINK_INFO_START= "withdraw_action_request_bank_info_start";
    /**
     * Unlike the other constants, its value uses bankInfo and has no action_request part.
     */
    public static final String ACTION_REQUEST_BANK_INFO_SUCCESS = "withdraw_bankInfo_success";

    public WithDrawAction(String type, BaseResponseModel data) {
        super(type, data);
    }

    /**
     * Used for types that carry no response model; only the type reaches the superclass.
     */
    public WithDrawAction(String type) {
        super(type);
    }
}
