/*
 * Names the events of the charge request and of fetching the bound bank card's details, and builds
 * Action instances carrying a ChargeBindBankInfo.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.ChargeBindBankInfo;

/**
 * 充值动作
 */
public class ChargeAction extends Action<ChargeBindBankInfo> {

    public static final String ACTION_REQUEST_START = "charge_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "charge_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "charge_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "charge_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "charge_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "charge_action_request_token";
    public static final String ACTION_REQUEST_NO_VERIFY = "charge_action_request_no_verify";
    /**
     * Unlike the other charge constants, these two values lack the charge_action_ prefix; the
     * start one uses bank_info while the success one uses bind_bankInfo.
     */
    public static final String ACTION_REQUEST_BINK_INFO_START = "action_request_bank_info_start";
    public static final String ACTION_REQUEST_BANK_INFO_SUCCESS = "get_bind_bankInfo_success";


    public ChargeAction(String type, ChargeBindBankInfo data) {
        super(type, data);
    }

    public ChargeAction(String type) {
        super(type);
    }
}
