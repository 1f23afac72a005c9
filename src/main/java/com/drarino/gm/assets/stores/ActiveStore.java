/*
 * Flux store for the activity detail request. onAction turns each action type into a store change
 * event and keeps the last ActiveDetailModel from a success, which views read through getModel.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.ActiveDetailModel;

public class ActiveStore extends Store {
    private ActiveDetailModel model;
    /**
     * Created lazily on the first getInstance call and reused after that; the private constructor
     * makes callers go through getInstance.
     */
    private static ActiveStore instance;

    private ActiveStore(){}

    public static ActiveStore getInstance(){
        if (instance == null)
            instance = new ActiveStore();
        return instance;
    }

    public ActiveDetailModel getModel(){return model;}

    @Override
    public void onAction(Action action) {
        String type = action.getType();

        switch (type) {
            case "active_gold_action_request_start":
            case "active_gold_action_request_finish":
            case "active_gold_action_request_error":
            case "active_gold_action_request_token":
                this.emitStoreChange(type);
                break;
            // The message case expects String data, and any other payload type makes the cast
            // throw ClassCastException.
            case "active_gold_action_request_message":
                this.emitStoreChange(type, (String) action.getData());
                break;
            case "active_gold_action_request_success":
                ActiveDetailModel model = (ActiveDetailModel) action.getData();
                // A success with null data emits nothing and keeps the previous model, so
                // listeners get no success event for it.
                if (model != null) {
                    this.model = model;
                    this.emitStoreChange(type);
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
    public StoreChangeEvent changeEvent(String type, String info) {
        return new StoreChangeEvent(type, info);
    }
}
