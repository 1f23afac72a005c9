/*
 * Flux store for the per-day page request, holding a DaysListModel from the home module. Request
 * status types become store changes and message data goes along as info. The model from a success
 * is kept for getModel.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_home.models.DaysListModel;

/**
 * @Description 每天点进页面的接口返回
 */
public class DaysStore extends Store {
    private static DaysStore instance;
    private DaysListModel model;
    private DaysStore() {
    }
    public static DaysStore getInstance() {
        if (instance == null) {
            instance = new DaysStore();
        }
        return instance;
    }
    public DaysListModel getModel() {
        return model;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // Only start, finish, error, message and success are handled; any other type, a token type
        // included, produces no event.
        switch (type) {
            case "days_list_action_request_start":
            case "days_list_action_request_finish":
            case "days_list_action_request_error":
                emitStoreChange(type);
                break;
            case  "days_list_action_request_message":
                // The data is cast to String, so a payload of another type throws.
                emitStoreChange(type, (String) action.getData());
                break;
            case "days_list_action_request_success":
                DaysListModel model = (DaysListModel) action.getData();
                // Null success data keeps the old model and emits nothing, so listeners waiting
                // for success hear no event.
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
