/*
 * Caches the most recent order detail and turns order-detail request actions into store change
 * events. Most types only emit an event, and the message type forwards its text. The success type
 * stores the received detail model, which getDetailModel then exposes.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.OrderDetailModel;

public class OrderDetailStore  extends Store {

    /**
     * Lazily created by getInstance, and the private constructor keeps it the only instance, so
     * the cached detail is shared.
     */
    private static OrderDetailStore instance;

    private OrderDetailModel detailModel;

    private OrderDetailStore() {

    }

    public static OrderDetailStore getInstance() {
        if (instance == null)
            instance = new OrderDetailStore();
        return instance;
    }

    public OrderDetailModel getDetailModel() {
        return detailModel;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "order_detail_action_request_error":
                emitStoreChange(type);
                break;
            case "order_detail_action_request_finish":
                emitStoreChange(type);
                break;
            case "order_detail_action_request_message":
                // A non-String payload would throw ClassCastException here.
                String msg = (String) action.getData();
                emitStoreChange(type, msg);
                break;
            case "order_detail_action_request_start":
                emitStoreChange(type);
                break;
            case "order_detail_action_request_token":
                emitStoreChange(type);
                break;
            case "order_detail_action_request_success":
                OrderDetailModel model = (OrderDetailModel) action.getData();
                // A null model leaves the previous detail in place and sends no event. The field
                // is set before the event, so a listener that reads getDetailModel sees the new
                // value.
                if (model != null) {
                    detailModel = model;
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
