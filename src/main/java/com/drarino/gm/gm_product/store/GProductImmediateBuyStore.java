/*
 * Holds the result of the immediate-buy request. onAction forwards the start, finish, error and
 * token types unchanged, passes the action's String data with the message type, and on success
 * stores the ProductImmediateModel before emitting. getProductConfirmModel returns that stored
 * model, which is null until the first non-null success. One lazily created instance is shared by
 * all callers.
 */
package com.drarino.gm.gm_product.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_product.model.ProductImmediateModel;

/**
 * 立即购买store
 */

public class GProductImmediateBuyStore extends Store{

    private static GProductImmediateBuyStore instance;
    private GProductImmediateBuyStore() {

    }
    public static GProductImmediateBuyStore getInstance() {
        if (instance == null) {
            instance = new GProductImmediateBuyStore();
        }
        return instance;
    }

    private ProductImmediateModel productImmediateModel;

    /**
     * Returns the ProductImmediateModel set by product_confirm_action_request_success, whatever
     * the method name says.
     */
    public ProductImmediateModel getProductConfirmModel() {
        return productImmediateModel;
    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String desc) {
        return new StoreChangeEvent(type,desc);
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "product_confirm_action_request_start":
            case "product_confirm_action_request_finish":
            case "product_confirm_action_request_error":
            case "product_confirm_action_request_token"://token请求
                emitStoreChange(type);
                break;
            case "product_confirm_action_request_message":
                // The data must be a String or null, or the cast throws ClassCastException.
                emitStoreChange(type, (String) action.getData());
                break;
            case "product_confirm_action_request_success":
                ProductImmediateModel productImmediateModel = (ProductImmediateModel) action.getData();
                // A null result keeps the old model and sends no event.
                if (productImmediateModel != null) {
                    this.productImmediateModel = productImmediateModel;
                    emitStoreChange(type);
                }
                break;

        }
    }


}
