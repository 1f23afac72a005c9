/*
 * Flux store caching the latest HomeDataModel for the home page; onAction maps each home_date
 * action type to a change event and updates the cache only on a non-null success payload.
 */
package com.drarino.gm.gm_home.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_home.models.HomeDataModel;

/**
 * @Description: 首页数据store
 */
public class HomeDataStore extends Store {

    private HomeDataModel homeDataModel;

    private static HomeDataStore instance;

    private HomeDataStore() {

    }

    /**
     * Lazily creates the single shared instance on the first call and returns that same object on
     * every later call.
     */
    public static HomeDataStore getInstance() {
        if (instance == null) {
            instance = new HomeDataStore();
        }
        return instance;
    }

    public HomeDataModel getHomeDataModel() {
        return homeDataModel;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // A null action type makes this switch throw NullPointerException before any case runs.
        switch (type) {
            case "home_date_action_request_start":
            case "home_date_action_request_finish":
            case "home_date_action_request_error":
                // Error and finish events leave homeDataModel untouched, so after a failed reload
                // getHomeDataModel still returns the last successful data.
                emitStoreChange(type);
                break;
            case "home_date_action_request_message":
                emitStoreChange(type,(String) action.getData());
                break;
            case "home_date_action_request_success":
                HomeDataModel homeDataModels = (HomeDataModel) action.getData();
                if (homeDataModels != null) {
                    this.homeDataModel = homeDataModels;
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
