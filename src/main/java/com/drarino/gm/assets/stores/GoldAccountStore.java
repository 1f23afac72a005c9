/*
 * Flux store for the gold account request. Start, finish, error and token go out as plain store
 * changes, and message as a change with text. The GoldAccountModel from a success is kept for
 * getModel.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.GoldAccountModel;

/**
 * @Description 黄金账户
 */
public class GoldAccountStore extends Store {
    /**
     * Made lazily on the first getInstance call and held in a static field, so the stored model
     * outlives any one screen.
     */
    private static GoldAccountStore instance;
    private GoldAccountModel model;

    private GoldAccountStore(){}

    public static GoldAccountStore getInstance(){
        if (instance == null)
            instance = new GoldAccountStore();
        return instance;
    }

    public GoldAccountModel getModel(){
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();

        switch (type) {
            case "gold_account_action_request_start":
            case "gold_account_action_request_finish":
            case "gold_account_action_request_error":
            case "gold_account_action_request_token":
                this.emitStoreChange(type);
                break;
            case "gold_account_action_request_message":
                // Message data is cast to String, so a payload of another type throws.
                this.emitStoreChange(type, (String) action.getData());
                break;
            case "gold_account_action_request_success":
                // This local shadows the field; only a non-null value is copied into this.model
                // and announced.
                GoldAccountModel model = (GoldAccountModel) action.getData();
                if (model != null) {
                    this.model = model;
                    this.emitStoreChange(type);
                }
                break;
            // Unknown types reach default and produce no event.
            default:
                break;
        }

    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String info) {
        return new StoreChangeEvent(type, info);
    }
}
