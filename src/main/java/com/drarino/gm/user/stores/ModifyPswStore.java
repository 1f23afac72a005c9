/*
 * Relays password-change action types as change events and holds no data of its own. Six types,
 * success included, emit just their type; the message type also passes its payload as a String.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * describe:修改密码store
 */
public class ModifyPswStore extends Store {

    private ModifyPswStore() {

    }

    private static ModifyPswStore modifyPswStore=null;

    /**
     * Builds the instance on first call and returns that same object afterwards.
     */
    public static ModifyPswStore getModifyPswStore() {
        if (modifyPswStore==null){
            modifyPswStore=new ModifyPswStore();
        }
        return modifyPswStore;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "modify_action_request_start":
            case "modify_action_request_finish":
            case "modify_action_request_error":
            case "modify_action_modify_code_request_error":
            case "modify_action_request_token":
            // Nothing is stored for success here, so it is reported like the status types.
            case "modify_action_request_success":
                emitStoreChange(type);
                break;
            case "modify_action_request_message":
                emitStoreChange(type, (String) action.getData());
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
