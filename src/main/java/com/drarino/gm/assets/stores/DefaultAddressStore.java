/*
 * Flux store for the default mailing address request, reusing the user module's MyAddressModel.
 * Status types become store changes and message actions carry their String data. A success stores
 * the address model that getModel returns.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyAddressModel;

/**
 * @Description 获取借用人默认邮寄地址信息
 */
public class DefaultAddressStore extends Store {
    private static DefaultAddressStore instance;
    /**
     * Null until the first non-null success, and never cleared by this class after that, so a
     * later error still leaves the last address readable.
     */
    private MyAddressModel model;
    private DefaultAddressStore() {
    }
    public static DefaultAddressStore getInstance() {
        if (instance == null) {
            instance = new DefaultAddressStore();
        }
        return instance;
    }
    public MyAddressModel getModel() {
        return model;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "default_address_action_request_start":
            case "default_address_action_request_finish":
            case "default_address_action_request_error":
            case "default_address_action_request_token":
                emitStoreChange(type);
                break;
            case  "default_address_action_request_message":
                // A message payload of any type other than String makes the cast throw.
                emitStoreChange(type, (String) action.getData());
                break;
            case "default_address_action_request_success":
                MyAddressModel model = (MyAddressModel) action.getData();
                // A null payload on success skips both storing and emitting, so listeners waiting
                // for success hear nothing.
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
