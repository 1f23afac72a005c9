/*
 * Singleton flux store for the gold transfer request. It keeps no model. Status types are
 * re-emitted as plain change events. The message and success types both hand their data to
 * subscribers as the event's String message.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * 转移黄金系列
 */
public class TranslateGoldStore extends Store {
    /**
     * Created by the first getInstance call and shared afterwards.
     */
    private static TranslateGoldStore instance;

    private TranslateGoldStore() {
    }

    public static TranslateGoldStore getInstance() {

        if (null == instance) {
            instance = new TranslateGoldStore();
        }
        return instance;

    }


    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "translate_gold_action_request_start":
            case "translate_gold_action_request_finish":
            case "translate_gold_action_request_error":
            case "translate_gold_action_request_token":
                emitStoreChange(type);
                break;
            case "translate_gold_action_request_message":
            // Success shares the message branch, so its payload must also be a String or the cast
            // throws.
            case "translate_gold_action_request_success":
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
