/*
 * Supplies the type strings for the investment order list request's lifecycle and wraps a
 * MyOrderListModel payload in the shared Action base, sharing that model with the gold and product
 * order actions.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyOrderListModel;

/**
 * 我的投资订单
 */
public class MyOrderInvestAction extends Action<MyOrderListModel> {

    /**
     * Because the payload type is shared, the order_invest_list prefix is what separates these
     * events from the other order list actions.
     */
    public static final String ACTION_REQUEST_ERROR = "order_invest_list_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "order_invest_list_action_request_finish";
    public static final String ACTION_REQUEST_START = "order_invest_list_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "order_invest_list_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "order_invest_list_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "order_invest_list_action_request_message";


    public MyOrderInvestAction(String type, MyOrderListModel data) {
        super(type, data);
    }

    /**
     * For types that carry no list payload.
     */
    public MyOrderInvestAction(String type) {
        super(type);
    }
}
