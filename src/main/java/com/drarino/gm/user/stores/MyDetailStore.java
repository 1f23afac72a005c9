/*
 * Holds the user's detail record from the latest successful request and emits change events for
 * detail action types. onAction assigns the record only when a success action carries a non-null
 * MyDetail, then emits. Other known types emit at once, and unknown types are ignored.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyDetail;

public class MyDetailStore extends Store {

    private MyDetailStore() {}

    private static MyDetailStore instance = null;

    public static MyDetailStore getInstance() {
        if (instance == null) {
            instance = new MyDetailStore();
        }
        return instance;
    }

    /**
     * Stays null until the first success and is never set back to null here.
     */
    private MyDetail myDetail;

    public MyDetail getMyDetail() {
        return this.myDetail;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "my_detail_action_request_start":
            case "my_detail_action_request_finish":
            case "my_detail_action_request_error":
            case "my_detail_action_request_token":
                emitStoreChange(type);
                break;
            case "my_detail_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "my_detail_action_request_success":
                MyDetail myDetail = (MyDetail) action.getData();
                if (myDetail != null) {
                    // The local variable shares the field's name, so this. is needed to write the
                    // field.
                    this.myDetail = myDetail;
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
