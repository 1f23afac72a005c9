/*
 * Relays the progress and outcome of an account-opening request to listeners as store change
 * events, and keeps no data of its own. onAction turns each known action type into an event and
 * passes a message along only for the message type.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * 开户store类
 */
public class OpenAccountStore extends Store{
    /**
     * Built on the first getInstance call behind the private constructor and returned unchanged
     * after that.
     */
    private static OpenAccountStore instance;
    private OpenAccountStore() {
    }
    public static OpenAccountStore getInstance() {
        if (instance == null) {
            instance = new OpenAccountStore();
        }
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();

        // The five stacked cases share one branch, so each of them emits an event that carries
        // only its type.
        switch (type){
            case "open_account_action_request_start": //开户开始
            case "open_account_action_request_finish": //开户结束
            case "open_account_action_request_error": //开户错误
            case "open_account_action_request_token": //开户token错误
            case "open_account_action_request_success": //开户成功

                emitStoreChange(type);
                break;
            case "open_account_action_request_message"://开户错误信息
                // The payload is cast to String. A null payload passes the cast and is forwarded
                // as a null message.
                String msg = (String) action.getData();
                emitStoreChange(type, msg);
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
