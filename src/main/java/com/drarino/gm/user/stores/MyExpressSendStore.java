/*
 * Keeps the sent-shipment list from the latest successful request and reports send-list action
 * types as change events. The list is replaced only by a non-null success payload, and the success
 * event is emitted after that assignment. Start, finish, error and token emit their bare type, and
 * the message type passes its payload as a String.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyExpressListModel;

public class MyExpressSendStore extends Store {

    private MyExpressSendStore() {

    }

    private static MyExpressSendStore instance = null;

    public static MyExpressSendStore getInstance() {
        if (instance == null) {
            instance = new MyExpressSendStore();
        }
        return instance;
    }

    /**
     * Null until the first non-null success arrives.
     */
    private MyExpressListModel model;

    public MyExpressListModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // Other types are ignored; a null type makes the String switch throw NullPointerException.
        switch (type) {
            case "my_express_send_action_request_start":
            case "my_express_send_action_request_finish":
            case "my_express_send_action_request_error":
            case "my_express_send_action_request_token":
                emitStoreChange(type);
                break;
            case "my_express_send_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "my_express_send_action_request_success":
                MyExpressListModel response = (MyExpressListModel) action.getData();
                if (response != null) {
                    model = response;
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
