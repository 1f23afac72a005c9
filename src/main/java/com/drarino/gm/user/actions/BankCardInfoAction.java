/*
 * Names the events of the bank-card request and builds Action instances carrying a BankCardInfo.
 * Besides the usual start, finish, success, error, message and token types, it has separate
 * success types for changing and for unbinding a card, so one action class covers three kinds of
 * success.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.BankCardInfo;

/**
 * 获取银行卡动作.
 */
public class BankCardInfoAction extends Action<BankCardInfo> {

    public static final String ACTION_REQUEST_START = "bank_card_info_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "bank_card_info_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "bank_card_info_action_request_success";
    public static final String ACTION_REQUEST_CHANGE_SUCCESS = "bank_card_info_action_request_change_success";
    public static final String ACTION_REQUEST_UNBIND_SUCCESS = "bank_card_info_action_request_unbind_success";
    public static final String ACTION_REQUEST_ERROR = "bank_card_info_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "bank_card_info_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "bank_card_info_action_request_token";

    public BankCardInfoAction(String type, BankCardInfo data) {
        super(type, data);
    }

    public BankCardInfoAction(String type) {
        super(type);
    }
}
