/*
 * Caches the gold order list from the latest successful request and turns gold order-list action
 * types into change events. onAction replaces the list only for a non-null success payload and
 * then emits. Finish, start, error and token emit their bare type, and the message type also
 * passes a String.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyOrderListModel;

/**
 * No constructor is declared, so Java supplies a public default one; getInstance hands out the
 * shared instance.
 */
public class MyOrderGoldStore extends Store {

    private MyOrderListModel orderListModel;

    public MyOrderListModel getOrderListModel(){
        return orderListModel;
    }


    private static MyOrderGoldStore instance = null;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static MyOrderGoldStore getInstance() {
        if (instance == null)
            instance = new MyOrderGoldStore();
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "order_gold_list_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "order_gold_list_action_request_success":
                MyOrderListModel orderList = (MyOrderListModel) action.getData();
                if (orderList != null) {
                    orderListModel = orderList;
                    emitStoreChange(type);
                }
                break;
            case "order_gold_list_action_request_finish":
            case "order_gold_list_action_request_start":
            case "order_gold_list_action_request_error":
            case "order_gold_list_action_request_token":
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
