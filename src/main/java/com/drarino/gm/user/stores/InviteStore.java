/*
 * Caches the most recent invite data from dispatched actions and forwards each invite action type
 * as a change event. The model is replaced only when a success action carries a non-null
 * InviteModel. The event is emitted after the assignment, so listeners calling getInviteModel see
 * the new value.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.InviteModel;

/**
 * describe: 邀请码store
 */
public class InviteStore extends Store {

    private InviteStore() {

    }

    private static InviteStore instance = null;

    public static InviteStore getInstance() {
        if (instance == null) {
            instance = new InviteStore();
        }
        return instance;
    }

    /**
     * Null until the first successful response; this class never sets it back to null.
     */
    private InviteModel inviteModel;

    public InviteModel getInviteModel() {
        return inviteModel;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "invite_action_request_start":
            case "invite_action_request_finish":
            case "invite_action_request_error":
            case "invite_action_request_token":
                emitStoreChange(type);
                break;
            case "invite_action_request_message":
                // The payload is cast to String, so another object type throws ClassCastException;
                // null is passed on as the message.
                emitStoreChange(type, (String) action.getData());
                break;
            case "invite_action_request_success":
                InviteModel response = (InviteModel) action.getData();
                if (response != null) {
                    inviteModel = response;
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
