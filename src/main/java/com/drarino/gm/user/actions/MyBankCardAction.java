/*
 * Defines the type strings for the bank card request's lifecycle and wraps a MyBankCard payload in
 * the shared Action base, handing both the type and the payload straight to the superclass.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyBankCard;

/**
 * 我的银行卡
 */
public class MyBankCardAction extends Action<MyBankCard> {

    /**
     * Every value here starts with the my_bank_card prefix, which keeps it distinct from the
     * same-named constants of the other action classes.
     */
    public static final String ACTION_REQUEST_ERROR = "my_bank_card_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "my_bank_card_action_request_finish";
    public static final String ACTION_REQUEST_START = "my_bank_card_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "my_bank_card_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "my_bank_card_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "my_bank_card_action_request_message";

    public MyBankCardAction(String type, MyBankCard data) {
        super(type, data);
    }

    /**
     * For types that carry no MyBankCard payload.
     */
    public MyBankCardAction(String type) {
        super(type);
    }
}
