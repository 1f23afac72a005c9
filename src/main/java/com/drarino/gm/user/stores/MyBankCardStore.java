/*
 * Keeps the user's bank card from the latest successful request and turns bank-card action types
 * into change events. Null payloads are filtered on both data-carrying types. A null message is
 * dropped instead of emitted, and a null card neither replaces the cached card nor emits success.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyBankCard;

public class MyBankCardStore extends Store {

    private MyBankCardStore() {}

    private static MyBankCardStore instance = null;

    public static MyBankCardStore getInstance() {
        if (instance == null) {
            instance = new MyBankCardStore();
        }
        return instance;
    }

    /**
     * Null until the first non-null card arrives; only onAction assigns it.
     */
    private MyBankCard myBankCard;

    public MyBankCard getMyBankCard() {
        return this.myBankCard;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "my_bank_card_action_request_start":
            case "my_bank_card_action_request_finish":
            case "my_bank_card_action_request_error":
            case "my_bank_card_action_request_token":
                emitStoreChange(type);
                break;
            case "my_bank_card_action_request_message":
                String message = (String) action.getData();
                // With a null message no event is emitted at all, so listeners see nothing for
                // that action.
                if (message != null) {
                    emitStoreChange(type, message);
                }
                break;
            case "my_bank_card_action_request_success":
                MyBankCard myBankCard = (MyBankCard) action.getData();
                if (myBankCard != null) {
                    // The local variable shadows this field, so this. is what makes the assignment
                    // reach the store.
                    this.myBankCard = myBankCard;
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
