/*
 * Caches the message list from the latest successful request and relays message-list action types
 * to listeners as change events. Only a non-null MessageListModel in a success action replaces the
 * cache, and the event follows the assignment. Other known types emit immediately, with the
 * message type also carrying a string.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MessageListModel;

/**
 * desc: 消息列表store
 */
public class MessageListStore extends Store {

    private MessageListStore() {

    }

    private static MessageListStore instance = null;

    public static MessageListStore getInstance() {
        if (instance == null) {
            instance = new MessageListStore();
        }
        return instance;
    }

    /**
     * Shared by all readers through the single instance; it stays null until the first success.
     */
    private MessageListModel messageList;

    public MessageListModel getMessageListModel() {
        return this.messageList;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // Types without a matching case, including other stores' types, pass through with no
        // effect.
        switch (type) {
            case "message_list_action_request_start":
            case "message_list_action_request_finish":
            case "message_list_action_request_error":
            case "message_list_action_request_token":
                emitStoreChange(type);
                break;
            case "message_list_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "message_list_action_request_success":
                MessageListModel response = (MessageListModel) action.getData();
                if (response != null) {
                    messageList = response;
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
