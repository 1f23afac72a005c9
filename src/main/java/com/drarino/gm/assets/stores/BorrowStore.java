/*
 * Flux store for the borrow request that keeps no model. Each listed status type, success
 * included, becomes a plain store change, and message actions pass their String data along as
 * info.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * @Description 到账宝借款
 */
public class BorrowStore extends Store {
    private static BorrowStore instance;
    private BorrowStore() {
    }
    public static BorrowStore getInstance() {
        if (instance == null) {
            instance = new BorrowStore();
        }
        return instance;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // Types outside these five cases leave the switch, which has no default, and are dropped
        // without an event.
        switch (type) {
            case "borrow_action_request_start":
            case "borrow_action_request_finish":
            case "borrow_action_request_error":
            case "borrow_action_request_success":
                emitStoreChange(type);
                break;
            case "borrow_action_request_message":
                // A payload that is not a String makes this cast throw.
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
