/*
 * Forwards trade-password change action types to listeners as change events without caching any
 * payload. Five types are emitted with only their type string, and the message type also carries
 * its payload cast to String.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * describe: 修改交易密码store
 */
public class ModifyTradePswStore extends Store {
    private ModifyTradePswStore(){

    }

    private static ModifyTradePswStore instance=null;

    /**
     * Lazily creates the single instance; every later call returns it.
     */
    public static ModifyTradePswStore getInstance(){
        if (instance==null){
            instance=new ModifyTradePswStore();
        }
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type=action.getType();
        switch (type){
            // Case labels match by exact string equality, so a dispatched type must have these
            // spellings character for character.
            case "modify_trade_psw__action_request_success":
            case "modify_trade_psw_action_request_start":
            case "modify_trade_psw_action_request_finish":
            case "modify_trade_psw_action_request_error":
            case "modify_trade_psw_action_request_token":
                emitStoreChange(type);
                break;
            case "modify_trade_psw_action_request_message":
                emitStoreChange(type,(String)action.getData());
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
