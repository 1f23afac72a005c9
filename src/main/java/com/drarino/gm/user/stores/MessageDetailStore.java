/*
 * Keeps the last message detail delivered by dispatched actions and emits a change event for each
 * message-detail action type. onAction is the only writer: a success with a non-null
 * MessageDetailModel replaces the detail and then emits. The start, finish, error and token types
 * emit their bare type, and the message type adds its text.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MessageDetailModel;

/**
 * desc: 消息详情store
 */
public class MessageDetailStore extends Store {
    private MessageDetailStore() {

    }

    private static MessageDetailStore instance = null;

    public static MessageDetailStore getInstance() {
        if (instance == null) {
            instance = new MessageDetailStore();
        }
        return instance;
    }

    private MessageDetailModel detailModel;

    /**
     * Returns null until a successful response has been stored.
     */
    public MessageDetailModel getMessageModel() {
        return this.detailModel;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "message_detail_action_request_start":
            case "message_detail_action_request_finish":
            case "message_detail_action_request_error":
            case "message_detail_action_request_token":
                emitStoreChange(type);
                break;
            case "message_detail_action_request_message":
                // A non-String payload throws ClassCastException on this cast.
                emitStoreChange(type, (String) action.getData());
                break;
            case "message_detail_action_request_success":
                MessageDetailModel response = (MessageDetailModel) action.getData();
                // Without this check a null payload would overwrite the stored detail; here it is
                // dropped with no event.
                if (response != null) {
                    detailModel = response;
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
