/*
 * Flux store for the investment account log. onAction re-emits the request status types, token
 * included, as store changes and sends message text as info. On success it keeps the
 * InvestAccountLogModel that getModel returns.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.InvestAccountLogModel;

/**
 * @Description 投资帐户log
 */
public class InvestAccountLogStore extends Store {
    /**
     * One shared instance, created on the first getInstance call, so every caller of getModel sees
     * the same stored log.
     */
    private static InvestAccountLogStore instance;
    private InvestAccountLogModel model;
    private InvestAccountLogStore() {
    }
    public static InvestAccountLogStore getInstance() {
        if (instance == null) {
            instance = new InvestAccountLogStore();
        }
        return instance;
    }
    public InvestAccountLogModel getModel() {
        return model;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "invest_account_log_action_request_start":
            case "invest_account_log_action_request_finish":
            case "invest_account_log_action_request_error":
            case "invest_account_log_action_request_token":
                emitStoreChange(type);
                break;
            case  "invest_account_log_action_request_message":
                // The String cast throws if the message data is of another type.
                emitStoreChange(type, (String) action.getData());
                break;
            case "invest_account_log_action_request_success":
                InvestAccountLogModel model = (InvestAccountLogModel) action.getData();
                // On a null model nothing is stored or emitted, so the previous log, or null
                // before any success, stays visible through getModel.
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
