/*
 * Defines the event type strings of the pawn order confirmation and payment flow and wraps one
 * event as an Action. Both constructors forward the type, and content if given, to Action; the
 * class adds no state of its own.
 */
package com.drarino.gm.gm_product.action;

import com.drarino.gm.app.flux.Action;

public class PawnConfirmOrderAction extends Action{

    public static final String ACTION_REQUEST_START = "product_pawn_confirm_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "product_pawn_confirm_action_request_success";
    public static final String ACTION_REQUEST_MESSAGE = "product_pawn_confirm_action_request_message";
    public static final String ACTION_REQUEST_MESSAGE_GO_VERIFY = "product_pawn_confirm_action_request_go_verify";
    public static final String ACTION_REQUEST_MESSAGE_GO_AUTHORIZE = "product_pawn_confirm_action_request_go_authorize";
    public static final String ACTION_REQUEST_ERROR = "product_pawn_confirm_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "product_pawn_confirm_action_request_finish";
    public static final String ACTION_REQUEST_TOKEN = "product_pawn_confirm_action_request_token";
    /**
     * The refresh, online-pay, card-pay and no-authority types use "product_pawn_" without
     * "confirm", so a test on the "product_pawn_confirm_action_request_" prefix does not catch
     * them.
     */
    public static final String ACTION_REQUEST_GO_REFRESH = "product_pawn_go_refresh";
    public static final String ACTION_REQUEST_ONLINE_PAY_START= "product_pawn_online_pay_action_request_start";
    public static final String ACTION_REQUEST_ONLINE_PAY_SUCCESS = "product_pawn_online_pay_action_request_success";
    public static final String ACTION_REQUEST_ONLINE_PAY_SEND_CODE_SUCCESS = "product_pawn_online_pay_send_code_action_request_success";
    public static final String ACTION_REQUEST_CARD_PAY_SUCCESS = "product_pawn_card_pay_success";
    public static final String ACTION_REQUEST_HAS_NO_AUTHORITY = "product_pawn_has_no_authority";

    /**
     * These two share the "product_pawn_action_request_" prefix of PawnDetailAction's types, yet
     * their full values differ from every PawnDetailAction type, so the two classes' events stay
     * apart.
     */
    public static final String ACTION_REQUEST_PAY_PSW_ERROR="product_pawn_action_request_pay_psw_error";
    public static final String ACTION_REQUEST_MESSAGE_GO_SET_TRADE_PSW ="product_pawn_action_request_go_set_trade_psw";

    public PawnConfirmOrderAction(String type, Object content) {
        super(type, content);
    }

    public PawnConfirmOrderAction(String type) {
        super(type);
    }

}
