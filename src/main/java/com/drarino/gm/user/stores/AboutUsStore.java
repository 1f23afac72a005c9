/*
 * Keeps the last about-us data received through actions in one shared store and relays each known
 * about-us action type to listeners as a store change with the same name. Views read the cached
 * model with getAboutUsModel once the success change arrives; before any successful action it
 * returns null. Action types not listed in the switch are ignored.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.AboutUsModel;

/**
 * @desc 关于我们
 */

public class AboutUsStore extends Store {
    private static AboutUsStore instance;
    /**
     * Creates the single instance on first call; the private constructor stops other code from
     * making a second one, so every caller shares one cached model.
     */
    public static AboutUsStore getInstance() {
        if (instance == null) {
            instance = new AboutUsStore();
        }
        return instance;
    }
    private AboutUsStore(){}
    private AboutUsModel aboutUsModel;

    public AboutUsModel getAboutUsModel() {
        return aboutUsModel;
    }

    @Override
    public void onAction(Action action) {
        switch (action.getType()) {

            case "about_us_action_request_start":
                emitStoreChange("about_us_action_request_start");
                break;
            case "about_us_action_request_finish":
                emitStoreChange("about_us_action_request_finish");
                break;
            case "about_us_action_request_error":
                emitStoreChange("about_us_action_request_error");
                break;
            case "about_us_action_request_success":
                // The data must be an AboutUsModel or the cast throws; a null payload keeps the
                // old model and sends no success change.
                AboutUsModel model = (AboutUsModel) action.getData();
                if (model != null){
                    aboutUsModel = model;
                    emitStoreChange("about_us_action_request_success");
                }
                break;
            case "about_us_action_request_message":
                // The message payload must be a String or null; it goes along as the event's
                // second text.
                emitStoreChange("about_us_action_request_message", (String)action.getData());
                break;
            case "about_us_action_request_token"://token error
                emitStoreChange("about_us_action_request_token");
                break;
            default:
        }
    }

    @Override
    public StoreChangeEvent changeEvent(String msg) {
        return new StoreChangeEvent(msg);
    }

    @Override
    public StoreChangeEvent changeEvent(String msg, String errorInfo) {
        return new StoreChangeEvent(msg, errorInfo);
    }
}
