/*
 * Flux store holding the last ProductGoldModel received; onAction turns product_data actions into
 * change events, passing the string data along for message types and replacing the cached model
 * only when a success action carries a non-null one.
 */
package com.drarino.gm.gm_home.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_home.models.ProductGoldModel;

/**
 * @Description: 黄金产品store
 */
public class ProductGoldStore extends Store {

    private ProductGoldModel productDataModel;

    private static ProductGoldStore instance;

    private ProductGoldStore() {

    }

    public static ProductGoldStore getInstance() {
        if (instance == null) {
            instance = new ProductGoldStore();
        }
        return instance;
    }

    /**
     * Null until the first non-null success action; after that it is only replaced, never cleared
     * by this class.
     */
    public ProductGoldModel getProductDataModel() {
        return productDataModel;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "product_data_action_request_start":
            case "product_data_action_request_finish":
            case "product_data_action_request_error":
                emitStoreChange(type);
                break;
            case "product_data_action_request_message":
                // Message actions must carry a String as their data, otherwise the cast throws
                // ClassCastException.
                emitStoreChange(type,(String) action.getData());
                break;
            case "product_data_action_request_success":
                // The local variable shadows the field, hence this.productDataModel below for the
                // assignment.
                ProductGoldModel productDataModel = (ProductGoldModel) action.getData();
                if (productDataModel != null) {
                    this.productDataModel = productDataModel;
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
        return new StoreChangeEvent(type,message);
    }
}
