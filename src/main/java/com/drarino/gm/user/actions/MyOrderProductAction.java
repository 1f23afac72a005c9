/*
 * Supplies the type strings for the product order list request's lifecycle and wraps a
 * MyOrderListModel payload in the shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyOrderListModel;

/**
 * 我的产品订单
 */
public class MyOrderProductAction extends Action<MyOrderListModel> {

    /**
     * These values use order_product_list, while OrderProductAction uses order_product without
     * list. If the two sets were made equal, a string comparison could no longer tell the two
     * actions' events apart.
     */
    public static final String ACTION_REQUEST_ERROR = "order_product_list_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "order_product_list_action_request_finish";
    public static final String ACTION_REQUEST_START = "order_product_list_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "order_product_list_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "order_product_list_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "order_product_list_action_request_message";


    public MyOrderProductAction(String type, MyOrderListModel data) {
        super(type, data);
    }

    /**
     * For types that carry no list payload.
     */
    public MyOrderProductAction(String type) {
        super(type);
    }
}
