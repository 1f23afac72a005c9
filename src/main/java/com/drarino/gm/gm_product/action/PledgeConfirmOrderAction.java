/*
 * Defines the event type strings of the pledge order confirmation and payment flow and wraps one
 * event as an Action, forwarding the type, and content if given, to Action without adding state.
 */
package com.drarino.gm.gm_product.action;

import com.drarino.gm.app.flux.Action;

public class PledgeConfirmOrderAction extends Action{

    public static final String ACTION_REQUEST_START = "product_pledge_confirm_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "product_pledge_confirm_action_request_success";
    public static final String ACTION_REQUEST_MESSAGE = "product_pledge_confirm_action_request_message";
    public static final String ACTION_REQUEST_ERROR = "product_pledge_confirm_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "product_pledge_confirm_action_request_finish";
    public static final String ACTION_REQUEST_TOKEN = "product_pledge_confirm_action_request_token";
    /**
     * From here the types drop "confirm": refresh, online-pay, card-pay and no-authority all start
     * with "product_pledge_" directly, so a "product_pledge_confirm_" prefix test misses them.
     */
    public static final String ACTION_REQUEST_GO_REFRESH = "product_pledge_go_refresh";
    public static final String ACTION_REQUEST_ONLINE_PAY_START= "product_pledge_online_pay_action_request_start";
    public static final String ACTION_REQUEST_ONLINE_PAY_SUCCESS = "product_pledge_online_pay_action_request_success";
    public static final String ACTION_REQUEST_ONLINE_PAY_SEND_CODE_SUCCESS = "product_pledge_online_pay_send_code_action_request_success";
    public static final String ACTION_REQUEST_CARD_PAY_SUCCESS = "product_pledge_card_pay_success";
    public static final String ACTION_REQUEST_HAS_NO_AUTHORITY = "product_pledge_has_no_authority";

    /**
     * These four reuse the "product_pledge_action_request_" prefix of PledgeDetailAction, but none
     * equals one of its types; unlike in PawnConfirmOrderAction, the verify and authorize types
     * sit in this group too.
     */
    public static final String ACTION_REQUEST_MESSAGE_GO_VERIFY = "product_pledge_action_request_go_verify";
    public static final String ACTION_REQUEST_MESSAGE_GO_AUTHORIZE = "product_pledge_action_request_go_authorize";
    public static final String ACTION_REQUEST_PAY_PSW_ERROR="product_pledge_action_request_pay_psw_error";
    public static final String ACTION_REQUEST_MESSAGE_GO_SET_TRADE_PSW ="product_pledge_action_request_go_set_trade_psw";

    public PledgeConfirmOrderAction(String type, Object content) {
        super(type, content);
    }

    public PledgeConfirmOrderAction(String type) {
        super(type);
    }

}
