/*
 * Flux store for the borrow transaction log. onAction forwards the request status types as store
 * changes and message text as a change with info. It stores the BorrowLogModel from a success for
 * getModel.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.BorrowLogModel;

/**
 * @Description 资金借用交易记录
 */
public class BorrowLogStore extends Store {
    /**
     * The one lazily created instance returned by getInstance; the model it holds stays between
     * screens that use the store until a later success replaces it.
     */
    private static BorrowLogStore instance;
    private BorrowLogModel model;
    private BorrowLogStore() {
    }
    public static BorrowLogStore getInstance() {
        if (instance == null) {
            instance = new BorrowLogStore();
        }
        return instance;
    }
    public BorrowLogModel getModel() {
        return model;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "borrow_log_action_request_start":
            case "borrow_log_action_request_finish":
            case "borrow_log_action_request_error":
            case "borrow_log_action_request_token":
                emitStoreChange(type);
                break;
            case  "borrow_log_action_request_message":
                // The String cast throws if the action data is of any other type.
                emitStoreChange(type, (String) action.getData());
                break;
            case "borrow_log_action_request_success":
                BorrowLogModel model = (BorrowLogModel) action.getData();
                // Null success data neither replaces the model nor emits, so no success event
                // reaches listeners.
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
