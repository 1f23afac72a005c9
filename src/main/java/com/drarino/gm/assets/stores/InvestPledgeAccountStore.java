/*
 * Singleton flux store for pledge-account actions, built the same way as the pawn store. Plain
 * status types are re-emitted as change events. The message type forwards its String data. The
 * success type caches the InvestAccountModel before emitting, so subscribers read it via getModel.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.InvestAccountModel;

public class InvestPledgeAccountStore extends Store {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static InvestPledgeAccountStore instance;
    private InvestAccountModel model;

    private InvestPledgeAccountStore() {
    }

    public static InvestPledgeAccountStore getInstance() {

        if (null == instance) {
            instance = new InvestPledgeAccountStore();
        }
        return instance;

    }

    /**
     * Null until a success action arrives with a non-null model.
     */
    public InvestAccountModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "invest_pledge_account_action_request_start":
            case "invest_pledge_account_action_request_finish":
            case "invest_pledge_account_action_request_error":
            case "invest_pledge_account_action_request_token":
                emitStoreChange(type);
                break;
            case "invest_pledge_account_action_request_message":
                // The payload must be a String, or the cast throws.
                emitStoreChange(type, (String) action.getData());
                break;
            case "invest_pledge_account_action_request_success":
                InvestAccountModel accountModel = (InvestAccountModel) action.getData();
                // Null success data leaves the old model in place and raises no event.
                if (accountModel != null) {
                    model = accountModel;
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
