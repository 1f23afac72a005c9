/*
 * Supplies the gold order list request's lifecycle type strings and wraps a MyOrderListModel
 * payload in the shared Action base. The invest and product order actions take the same model.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyOrderListModel;

/**
 * 我的黄金订单
 */
public class MyOrderGoldAction extends Action<MyOrderListModel> {

    /**
     * The prefix here is order_gold_list rather than my_order_gold, so a search on the class name
     * will not find these values.
     */
    public static final String ACTION_REQUEST_ERROR = "order_gold_list_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "order_gold_list_action_request_finish";
    public static final String ACTION_REQUEST_START = "order_gold_list_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "order_gold_list_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "order_gold_list_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "order_gold_list_action_request_message";



    public MyOrderGoldAction(String type, MyOrderListModel data) {
        super(type, data);
    }

    /**
     * For types that carry no list payload.
     */
    public MyOrderGoldAction(String type) {
        super(type);
    }
}
