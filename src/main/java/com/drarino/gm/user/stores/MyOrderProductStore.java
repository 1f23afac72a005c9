/*
 * Holds the latest order product list and relays the request progress for that list as store
 * change events. onAction picks a branch from the action type string. Only the success branch
 * changes state: it caches the received list model, which getOrderListModel then returns.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyOrderListModel;

public class MyOrderProductStore  extends Store {

    /**
     * Created lazily by getInstance and reused afterwards, so every caller shares one cached list.
     */
    private static MyOrderProductStore instance;
    /**
     * Null until the first success action arrives with a non-null model.
     */
    private MyOrderListModel orderListModel;

    public MyOrderListModel getOrderListModel() {
        return orderListModel;
    }

    public static MyOrderProductStore getInstance() {
        if (instance == null)
            instance = new MyOrderProductStore();
        return instance;
    }

    @Override
    public void onAction(Action action) {
        // A null type makes the string switch throw NullPointerException. A type that matches no
        // case is ignored and emits nothing.
        String type = action.getType();
        switch (type) {
            case "order_product_list_action_request_error":
                emitStoreChange(type);
                break;
            case "order_product_list_action_request_finish":
                emitStoreChange(type);
                break;
            case "order_product_list_action_request_message":
                String msg = (String) action.getData();
                emitStoreChange(type, msg);
                break;
            case "order_product_list_action_request_start":
                emitStoreChange(type);
                break;
            case "order_product_list_action_request_token":
                emitStoreChange(type);
                break;
            case "order_product_list_action_request_success":
                MyOrderListModel myOrderListModel = (MyOrderListModel) action.getData();
                // A null payload keeps the previous list and emits no event. Otherwise the model
                // is stored before the event, so a listener that calls getOrderListModel while
                // handling it sees the new list.
                if (myOrderListModel != null) {
                    orderListModel = myOrderListModel;
                    emitStoreChange(type);
                }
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
