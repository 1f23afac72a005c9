/*
 * Keeps the last order product model and reports each stage of its request as a store change
 * event. Only the success action writes state. The start, finish, error and token actions emit
 * just their type, and the message action also carries the text found in the action.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.OrderProductModel;

public class OrderProductStore  extends Store {

    /**
     * Set by the first getInstance call and reused, so all callers read the same model.
     */
    private static OrderProductStore instance;
    /**
     * Stays null until a success action delivers a non-null model.
     */
    private OrderProductModel model;

    private OrderProductStore() {

    }

    public static OrderProductStore getInstance() {
        if (instance == null)
            instance = new OrderProductStore();
        return instance;
    }

    public OrderProductModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "order_product_action_request_error":
                emitStoreChange(type);
                break;
            case "order_product_action_request_finish":
                emitStoreChange(type);
                break;
            case "order_product_action_request_message":
                String msg = (String) action.getData();
                emitStoreChange(type, msg);
                break;
            case "order_product_action_request_start":
                emitStoreChange(type);
                break;
            case "order_product_action_request_token":
                emitStoreChange(type);
                break;
            case "order_product_action_request_success":
                OrderProductModel orderProductModel = (OrderProductModel) action.getData();
                // Example: a success action with null data emits nothing, so a screen waiting for
                // this type gets no callback. With a model, the model is stored first and then
                // announced.
                if (orderProductModel != null) {
                    model = orderProductModel;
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
