/*
 * Keeps the result of the huo_qi_roll request. onAction emits the start, finish, error and token
 * types as they are and attaches the String data to the message type. On success it stores the
 * HuoQiRollModel before emitting, so listeners can read it through getModel. The single instance
 * is created on the first getInstance call and shared afterward.
 */
package com.drarino.gm.gm_product.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_product.model.HuoQiRollModel;

/**
 * 活期转入
 */

public class HuoQiRollStore extends Store {

    private static HuoQiRollStore instance;

    private HuoQiRollStore() {

    }

    public static HuoQiRollStore getInstance() {
        if (instance == null) {
            instance = new HuoQiRollStore();
        }
        return instance;
    }

    private HuoQiRollModel model;

    public HuoQiRollModel getModel() {
        return model;
    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String desc) {
        return new StoreChangeEvent(type, desc);
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "huo_qi_roll_action_request_start":
            case "huo_qi_roll_action_request_finish":
            case "huo_qi_roll_action_request_error":
            case "huo_qi_roll_action_request_token":
                emitStoreChange(type);
                break;
            case "huo_qi_roll_action_request_message":
                // The action data must be a String or null, or the cast fails with
                // ClassCastException.
                emitStoreChange(type, (String) action.getData());
                break;
            case "huo_qi_roll_action_request_success":
                HuoQiRollModel model = (HuoQiRollModel) action.getData();
                // Only a non-null model is stored and announced; a null one leaves the earlier
                // model and sends nothing.
                if (model != null) {
                    this.model = model;
                    emitStoreChange(type);
                }
                break;

        }
    }


}
