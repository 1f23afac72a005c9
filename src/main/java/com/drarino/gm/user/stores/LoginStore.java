/*
 * Turns login action types into change events and, on a successful login, records the signed-in
 * user. The success payload's open id, access token, refresh token and expiry are copied into a
 * new User. That User is set on the shared AppContext and saved through AppConfig before the event
 * goes out, and no login data is kept in this store itself.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.SecurityResponse;
import com.drarino.gm.user.model.User;

/**
 * describe: 登录相关store
 */
public class LoginStore extends Store {

    private LoginStore() {

    }

    private static LoginStore instance = null;

    public static LoginStore getInstance() {
        if (instance == null) {
            instance = new LoginStore();
        }
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // Start, finish, request error and send-code error carry no payload and only forward their
        // type; unknown types are ignored.
        switch (type) {
            case "login_action_request_start":
            case "login_action_request_finish":
            case "login_action_request_error":
            case "login_action_send_code_request_error":
                emitStoreChange(type);
                break;
            case "login_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "login_action_request_success":
                SecurityResponse response = (SecurityResponse) action.getData();
                // A null response leaves the current user untouched and emits no success event.
                if (response != null) {
                    User user = new User();
                    user.setOpen_id(response.getOpen_id());
                    user.setAccess_token(response.getAccess_token());
                    user.setRefresh_token(response.getRefresh_token());
                    user.setExpires_in(response.getExpires_in());
                    // Storing the user before emitting lets listeners reacting to the success
                    // event read the new user from AppContext.
                    AppContext.getInstance().setmUser(user);
                    AppConfig.getInstance().saveUserData(user);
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
