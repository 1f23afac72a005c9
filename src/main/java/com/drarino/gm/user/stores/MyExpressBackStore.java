/*
 * Serves two request flows, loading the return-shipment list and confirming a return, and reports
 * both as change events. Only the list flow stores data: a non-null success payload replaces the
 * model before its event is emitted. The confirm flow's success, like the status types of both
 * flows, emits just its type. The two message types each pass their payload as a String.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyExpressListModel;

public class MyExpressBackStore extends Store {
    private MyExpressBackStore() {

    }

    private static MyExpressBackStore instance = null;

    public static MyExpressBackStore getInstance() {
        if (instance == null) {
            instance = new MyExpressBackStore();
        }
        return instance;
    }

    /**
     * Written only by a list success, so confirming a return leaves the cached list as it was.
     */
    private MyExpressListModel model;

    public MyExpressListModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "my_express_back_action_request_start":
            case "my_express_back_action_request_finish":
            case "my_express_back_action_request_error":
            case "my_express_back_action_request_token":
            case "my_express_back_confirm_action_request_start":
            case "my_express_back_confirm_action_request_finish":
            case "my_express_back_confirm_action_request_error":
            case "my_express_back_confirm_action_request_token":
            // Any payload on confirm success is ignored.
            case "my_express_back_confirm_action_request_success":
                emitStoreChange(type);
                break;
            case "my_express_back_action_request_message":
            case "my_express_back_confirm_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "my_express_back_action_request_success":
                MyExpressListModel response = (MyExpressListModel) action.getData();
                // A null list payload leaves the model as is and emits nothing.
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
