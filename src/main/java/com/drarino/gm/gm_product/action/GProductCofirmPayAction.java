/*
 * Defines the string keys, event type strings and source codes used when confirming and paying for
 * a product, and wraps one event as an Action. Every type string here differs from those of the
 * other action classes in this package, and both constructors only forward the type, and content
 * if given, to Action.
 */
package com.drarino.gm.gm_product.action;

import com.drarino.gm.app.flux.Action;

public class GProductCofirmPayAction extends Action {

    public static final String PRODUCT_DATA_ID = "product_data_id";              // 产品id
    public static final String PRODUCT_MIN_AMT = "product_min_amt";              // 产品最小购买值
    public static final String PRODUCT_ORDER_ID = "order_id";                 // 提交订单后返回的订单号
    /**
     * Further keys whose values are spelled the same as their field names; PRODUCT_ORDER_ID above
     * is "order_id", not the "product_order_id" of GoldDetailAction, so the two keys are not
     * interchangeable.
     */
    public static final String payType = "payType";
    public static final String orderAmt = "orderAmt";
    public static final String isGoldAmt = "isGoldAmt";

    /**
     * Every type string but ACTION_REQUEST_HAS_NO_AUTHORITY starts with "product_commit_"; that
     * one uses "product_gold_", so matching events by prefix would miss it.
     */
    public static final String ACTION_REQUEST_START = "product_commit_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "product_commit_action_request_success";
    public static final String ACTION_REQUEST_MESSAGE = "product_commit_action_request_message";
    public static final String ACTION_REQUEST_MESSAGE_GO_VERIFY = "product_commit_action_request_go_verify";
    public static final String ACTION_REQUEST_MESSAGE_GO_SET_TRADE_PSW = "product_commit_action_request_go_set_trade_psw";
    public static final String ACTION_REQUEST_MESSAGE_GO_AUTHORIZE = "product_commit_action_request_go_authorize";
    public static final String ACTION_REQUEST_ERROR = "product_commit_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "product_commit_action_request_finish";
    public static final String ACTION_REQUEST_TOKEN = "product_commit_action_request_token";
    public static final String ACTION_REQUEST_PAY_PSW_ERROR = "product_commit_action_request_pay_psw_error";
    public static final String ACTION_REQUEST_ONLINE_PAY_START = "product_commit_online_pay_action_request_start";
    public static final String ACTION_REQUEST_ONLINE_PAY_SUCCESS = "product_commit_online_pay_action_request_success";
    public static final String ACTION_REQUEST_ONLINE_PAY_SEND_CODE_SUCCESS = "product_commit_online_pay_send_code_action_request_success";
    public static final String ACTION_REQUEST_CARD_PAY_SUCCESS = "product_commit_card_pay_success";
    public static final String ACTION_REQUEST_HAS_NO_AUTHORITY = "product_gold_has_no_authority";

    public static final int MSG_FROM_COMFIR = 1;
    public static final int MSG_FROM_ORDER  = 2;

    public GProductCofirmPayAction(String type, Object content) {
        super(type, content);
    }

    public GProductCofirmPayAction(String type) {
        super(type);
    }

}
