/*
 * Keeps the pledge detail result. onAction emits the product_pledge_action_request start, finish,
 * error and token types as they are, passes String data with the message type, and on success
 * stores the PlegdeDetailModel before emitting so getModel can return it. getInstance creates one
 * shared instance on first use.
 */
package com.drarino.gm.gm_product.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_product.model.PlegdeDetailModel;

/**
 * description ： 质押详情
 */

public class PledgeDetailStore extends Store {
    private static PledgeDetailStore pledgeDetailStore;

    /**
     * Null until the first non-null success, then overwritten by each later one and never cleared
     * here.
     */
    private PlegdeDetailModel model;

    public PlegdeDetailModel getModel() {
        return model;
    }

    public static PledgeDetailStore getInstance() {
        if (pledgeDetailStore == null) {
            pledgeDetailStore = new PledgeDetailStore();
        }
        return pledgeDetailStore;
    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String desc) {
        return new StoreChangeEvent(type, desc);
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // Types not listed, such as the pledge confirm-order strings, change nothing.
        switch (type) {
            case "product_pledge_action_request_start":
            case "product_pledge_action_request_finish":
            case "product_pledge_action_request_error":
            case "product_pledge_action_request_token"://token有问题
                emitStoreChange(type);
                break;
            case "product_pledge_action_request_message":
                // The data must be a String or null, or the cast throws ClassCastException.
                emitStoreChange(type, (String) action.getData());
                break;
            case "product_pledge_action_request_success":
                PlegdeDetailModel model = (PlegdeDetailModel) action.getData();
                // A null model sends no event and keeps the previous value.
                if (model != null) {
                    this.model = model;
                    emitStoreChange(type);
                }
                break;
        }
    }
}
