/*
 * Flux store for the gold account transaction log. onAction maps each request status to a store
 * change and passes message text along. On success it stores the GoldAccountLogModel, read through
 * getModel.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.GoldAccountLogModel;

/**
 * @Description 黄金帐户log
 */
public class GoldAccountLogStore extends Store {
    private static GoldAccountLogStore instance;
    private GoldAccountLogModel model;
    private GoldAccountLogStore() {
    }
    public static GoldAccountLogStore getInstance() {
        if (instance == null) {
            instance = new GoldAccountLogStore();
        }
        return instance;
    }
    public GoldAccountLogModel getModel() {
        return model;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // There is no token case, so only the five listed types produce events and all others are
        // dropped.
        switch (type) {
            case "gold_account_log_action_request_start":
            case "gold_account_log_action_request_finish":
            case "gold_account_log_action_request_error":
                emitStoreChange(type);
                break;
            case  "gold_account_log_action_request_message":
                // The action data is cast to String, so any other payload type throws.
                emitStoreChange(type, (String) action.getData());
                break;
            case "gold_account_log_action_request_success":
                GoldAccountLogModel model = (GoldAccountLogModel) action.getData();
                // A null model emits no success event and leaves the previous log model in place.
                if (model != null) {
                    this.model = model;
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
