/*
 * Singleton flux store for pawn-account and pawn-button actions. Most action types are re-emitted
 * unchanged as change events. The message type forwards its data as a String message. The account
 * success type first caches its InvestAccountModel, so subscribers can read it through getModel
 * when the event arrives.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.InvestAccountModel;

public class InvestPawnAccountStore extends Store {

    /**
     * Created lazily by the first getInstance call and then shared by every caller.
     */
    private static InvestPawnAccountStore instance;
    private InvestAccountModel model;

    private InvestPawnAccountStore() {
    }

    public static InvestPawnAccountStore getInstance() {

        if (null == instance) {
            instance = new InvestPawnAccountStore();
        }
        return instance;

    }

    /**
     * Stays null until the first success action that carries a non-null model; later successes
     * replace it.
     */
    public InvestAccountModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            // Start and finish have no break, so they fall through to the shared emitStoreChange
            // below.
            case "invest_pawn_account_action_request_start":

            case "invest_pawn_account_action_request_finish":

            case "invest_pawn_account_action_request_error":
            case "invest_pawn_account_action_request_token":
            case "invest_pawn_button_action_request_start":
            case "invest_pawn_button_action_request_finish":
            case "invest_pawn_button_action_request_get_success":
            case "invest_pawn_button_action_request_publish_success":
                emitStoreChange(type);
                break;
            // The data is cast to String, so a payload of any other type throws ClassCastException
            // here.
            case "invest_pawn_account_action_request_message":

                emitStoreChange(type, (String) action.getData());
                break;
            case "invest_pawn_account_action_request_success":
                InvestAccountModel accountModel = (InvestAccountModel) action.getData();
                // A success with null data emits nothing and keeps the previously cached model.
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
