/*
 * Keeps the user's address list from the latest successful fetch and relays address-related action
 * types as change events. Besides its own my_address types, it forwards address start and finish
 * plus the success types for changing the default address and deleting an address. Those emit only
 * their type and leave the stored list as is, so the cached list changes only when a new
 * my_address success arrives.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyAddressListModel;

public class MyAddressStore extends Store {

    private MyAddressStore() {
    }

    private static MyAddressStore instance = null;

    public static MyAddressStore getInstance() {
        if (instance == null) {
            instance = new MyAddressStore();
        }
        return instance;
    }

    /**
     * Null until a non-null list arrives in a my_address success action.
     */
    private MyAddressListModel model;

    public MyAddressListModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "my_address_action_request_start":
            case "my_address_action_request_finish":
            case "my_address_action_request_error":
            case "my_address_action_request_token":
            case "address_action_request_start":
            case "address_action_request_finish":
            case "modify_default_address_action_request_success":
            case "delete_address_action_request_success":
                emitStoreChange(type);
                break;
            case "my_address_action_request_message":
                // A payload that is not a String throws ClassCastException here.
                emitStoreChange(type, (String) action.getData());
                break;
            case "my_address_action_request_success":
                MyAddressListModel response = (MyAddressListModel) action.getData();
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
