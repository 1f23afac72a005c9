/*
 * Caches the investment order list from the latest successful request and relays investment
 * order-list action types as change events. The list is replaced only when a success action
 * carries a non-null MyOrderListModel. The event follows that assignment, so getOrderListModel
 * already returns the new list, and the other known types emit immediately.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyOrderListModel;

/**
 * describe: 投资订单store
 */
public class MyOrderInvestStore extends Store {

    /**
     * Null until the first successful response arrives.
     */
    private MyOrderListModel orderListModel;

    public MyOrderListModel getOrderListModel(){
        return orderListModel;
    }


    private static MyOrderInvestStore instance = null;

    public static MyOrderInvestStore getInstance() {
        // Lazily builds the instance; with no private constructor, other code can still create
        // separate instances with new.
        if (instance == null)
            instance = new MyOrderInvestStore();
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "order_invest_list_action_request_message":
                // A non-String payload makes this cast throw ClassCastException; null is passed on
                // as the message.
                emitStoreChange(type, (String) action.getData());
                break;
            case "order_invest_list_action_request_success":
                MyOrderListModel orderList = (MyOrderListModel) action.getData();
                if (orderList != null) {
                    orderListModel = orderList;
                    emitStoreChange(type);
                }
                break;
            case "order_invest_list_action_request_finish":
            case "order_invest_list_action_request_start":
            case "order_invest_list_action_request_error":
            case "order_invest_list_action_request_token":
                emitStoreChange(type);
                break;

        }
    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String message) {
        return new StoreChangeEvent(type, message);
    }
}
