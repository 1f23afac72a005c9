/*
 * Supplies the type strings for the investment order detail request's lifecycle, plus two key
 * names for the order number and type, and wraps a payload in the shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * 投资订单详细
 */
public class OrderDetailAction extends Action<OrderDetailAction> {

    public static final String ACTION_REQUEST_ERROR = "order_detail_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "order_detail_action_request_finish";
    public static final String ACTION_REQUEST_START = "order_detail_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "order_detail_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "order_detail_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "order_detail_action_request_message";


    /**
     * These are key names rather than lifecycle types, and code looking up a value needs exactly
     * these spellings.
     */
    public static final String ORDER_DETAIL_NO = "order_detail_no";
    public static final String ORDER_DETAIL_TYPE = "order_detail_type";

    /**
     * The payload type is declared as OrderDetailAction itself, so this constructor takes another
     * OrderDetailAction as its data.
     */
    public OrderDetailAction(String type, OrderDetailAction data) {
        super(type, data);
    }

    public OrderDetailAction(String type) {
        super(type);
    }
}
