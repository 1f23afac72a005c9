/*
 * Flux store shared by two requests, the borrow account query and the borrow confirm step.
 * onAction re-emits their status types as store changes and forwards message data as text. It
 * keeps a model only from the account query's success, and getModel returns it, or null before any
 * such success.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.BorrowAccountModel;

/**
 * @Description 资金借用账户
 */
public class BorrowAccountStore extends Store {
    private static BorrowAccountStore instance;
    private BorrowAccountModel model;
    private BorrowAccountStore() {
    }
    public static BorrowAccountStore getInstance() {
        if (instance == null) {
            instance = new BorrowAccountStore();
        }
        return instance;
    }
    public BorrowAccountModel getModel() {
        return model;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "borrow_account_action_request_start":
            case "borrow_account_action_request_finish":
            case "borrow_account_action_request_error":
            case "borrow_account_action_request_token":
            // The confirm types take the same plain emit path as the account types, so listeners
            // can tell the two requests apart only by the type string.
            case "borrow_confirm_action_request_start":
            case "borrow_confirm_action_request_finish":
            case "borrow_confirm_action_request_error":
            case "borrow_confirm_action_request_token":
                emitStoreChange(type);
                break;
            case  "borrow_account_action_request_message":
            case  "borrow_confirm_action_request_message":
                // Both message types cast their data to String, so any other payload throws.
                emitStoreChange(type, (String) action.getData());
                break;
            case "borrow_account_action_request_success":
                BorrowAccountModel model = (BorrowAccountModel) action.getData();
                // A null model skips both the update and the emit, so no account success event
                // reaches listeners.
                if (model != null) {
                    this.model = model;
                    emitStoreChange(type);
                }
                break;
            // Confirm success stores nothing; only the event goes out, and the account model is
            // left as it was.
            case "borrow_confirm_action_request_success":
                emitStoreChange(type);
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
