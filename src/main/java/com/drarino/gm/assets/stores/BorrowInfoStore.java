/*
 * Flux store for the borrow info request. onAction maps each status type to a store change and
 * passes message text along. On success it keeps the BorrowInfoModel that getModel later returns.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.BorrowInfoModel;

/**
 * @Description 我要借用
 */
public class BorrowInfoStore extends Store {
    private static BorrowInfoStore instance;
    private BorrowInfoModel model;
    private BorrowInfoStore() {
    }
    public static BorrowInfoStore getInstance() {
        if (instance == null) {
            instance = new BorrowInfoStore();
        }
        return instance;
    }
    public BorrowInfoModel getModel() {
        return model;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "borrow_info_action_request_start":
            case "borrow_info_action_request_finish":
            case "borrow_info_action_request_error":
            case "borrow_info_action_request_token":
            // no_pay_psd and no_real_name go out like start or error, as the type alone with no
            // payload, so a listener must branch on the type string.
            case "borrow_info_action_request_no_pay_psd":
            case "borrow_info_action_request_no_real_name":
                emitStoreChange(type);
                break;
            case  "borrow_info_action_request_message":
                // A message payload that is not a String makes this cast throw.
                emitStoreChange(type, (String) action.getData());
                break;
            case "borrow_info_action_request_success":
                BorrowInfoModel model = (BorrowInfoModel) action.getData();
                // A null model on success keeps the old model and emits nothing, so getModel may
                // still return data from an earlier request, or null.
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
