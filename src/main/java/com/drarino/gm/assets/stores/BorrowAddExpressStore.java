/*
 * Flux store for submitting borrow shipping info that keeps no data. It only re-emits the request
 * status types as store changes and passes message text along.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * @Description 提交到账宝借用物流信息
 */
public class BorrowAddExpressStore extends Store {
    private static BorrowAddExpressStore instance;
    private BorrowAddExpressStore() {
    }
    public static BorrowAddExpressStore getInstance() {
        if (instance == null) {
            instance = new BorrowAddExpressStore();
        }
        return instance;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "borrow_add_express_info_action_start":
            case "borrow_add_express_info_action_finish":
            case "borrow_add_express_info_action_error":
            case "borrow_add_express_info_action_token":
            // Success is handled like the other status types because nothing from its payload is
            // kept.
            case "borrow_add_express_info_action_success":
                emitStoreChange(type);
                break;
            case  "borrow_add_express_info_action_message":
                // The payload must be a String or the cast throws; any type not listed leaves the
                // switch with no event.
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
