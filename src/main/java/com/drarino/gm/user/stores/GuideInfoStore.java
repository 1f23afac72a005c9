/*
 * Holds the latest guide info received through dispatched actions and reports each guide-info
 * action as a change event. onAction reads the action type and stores the payload only on a
 * non-null success. It emits the type, adding the payload as a message string for the message
 * action, and listeners then read getModel.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.GuideInfoModel;

/**
 * describe: 新手指南store
 */
public class GuideInfoStore extends Store {
    private GuideInfoStore() {
    }

    private static GuideInfoStore infoStore = null;

    /**
     * Creates the one instance on first call; later calls return that same object.
     */
    public static GuideInfoStore getInfoStore() {
        if (infoStore == null) {
            infoStore = new GuideInfoStore();
        }
        return infoStore;
    }

    private GuideInfoModel model;

    public GuideInfoModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // Any other type is ignored; a null type makes this String switch throw
        // NullPointerException.
        switch (type) {
            case "guide_info_action_request_start":
            case "guide_info_action_request_finish":
            case "guide_info_action_request_error":
            case "guide_info_action_request_token":
                emitStoreChange(type);
                break;
            case "guide_info_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "guide_info_action_request_success":
                GuideInfoModel response = (GuideInfoModel) action.getData();
                // A null payload keeps the previous model and emits nothing.
                if (response != null) {
                    model = response;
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
