/*
 * Supplies the type strings for the order product request's lifecycle and wraps an
 * OrderProductModel payload in the shared Action base by passing both straight to the superclass.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.OrderProductModel;

/**
 * 订单产品
 */
public class OrderProductAction extends Action<OrderProductModel> {

    /**
     * The order_product prefix lacks the list part used by MyOrderProductAction, which keeps the
     * two sets of values apart.
     */
    public static final String ACTION_REQUEST_ERROR = "order_product_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "order_product_action_request_finish";
    public static final String ACTION_REQUEST_START = "order_product_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "order_product_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "order_product_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "order_product_action_request_message";

    public OrderProductAction(String type, OrderProductModel data) {
        super(type, data);
    }

    /**
     * For types that carry no model payload.
     */
    public OrderProductAction(String type) {
        super(type);
    }
}
