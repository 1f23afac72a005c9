/*
 * Flux store for pawn product data that keeps the last ProductPawnModel from a successful request;
 * listeners learn of start, finish, error, message and success through emitted events that carry
 * the action type.
 */
package com.drarino.gm.gm_home.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_home.models.ProductPawnModel;

/**
 * @Description: 典当标store
 */
public class ProductPawnStore extends Store {

    private ProductPawnModel model;

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ProductPawnStore instance;

    private ProductPawnStore() {

    }

    public static ProductPawnStore getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ProductPawnStore.class) {
                if (instance == null) {
                    instance = new ProductPawnStore();
                }
            }
        }
        return instance;
    }

    public ProductPawnModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "product_pawn_request_action_start":
            case "product_pawn_request_action_finish":
            case "product_pawn_request_action_error":
                emitStoreChange(type);
                break;
            case "product_pawn_request_action_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "product_pawn_request_action_success":
                ProductPawnModel pawnModel = (ProductPawnModel) action.getData();
                // A success action with null data emits no event and keeps the old model.
                if (pawnModel != null) {
                    this.model = pawnModel;
                    emitStoreChange(type);
                }
                break;
            default:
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
