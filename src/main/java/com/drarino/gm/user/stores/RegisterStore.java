/*
 * Turns registration actions into store change events and, once the verification code is
 * confirmed, signs the user in. On the security success action it keeps the response and builds a
 * User from it. It then sets that User as the app's current user, saves it through the app config
 * and only then emits the event.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.SecurityResponse;
import com.drarino.gm.user.model.User;

/**
 * 注册store 类
 */
public class RegisterStore extends Store {
    private static RegisterStore instance;

    /**
     * The last confirmed security response, which stays null until the security success action
     * arrives with data.
     */
    private SecurityResponse securityResponse;

    private RegisterStore() {

    }
    //单例
    public static RegisterStore getInstance() {
        if (instance == null) {
            instance = new RegisterStore();
        }
        return instance;
    }

    //获取安全响应
    public SecurityResponse getSecurityResponse() {
        return securityResponse;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "register_action_request_error"://注册时请求错误
            case "register_action_request_finish"://注册请求完成
            case "register_action_request_start"://注册开始
            // The code-sending error shares this branch and emits only its type.
            case "register_action_send_phone_code_error"://短信验证错误
                emitStoreChange(type);
                break;
            case "register_action_request_message"://注册时信息错误
                String msg = (String) action.getData();
                emitStoreChange(type, msg);
                break;
            case "register_action_request_security_success"://验证码核对成功
                SecurityResponse response = (SecurityResponse) action.getData();
                if (response != null) {
                    this.securityResponse = response;
                    // Only the open id, access token, refresh token and expiry are copied from the
                    // response into the new User.
                    User user = new User();
                    user.setOpen_id(response.getOpen_id());
                    user.setAccess_token(response.getAccess_token());
                    user.setRefresh_token(response.getRefresh_token());
                    user.setExpires_in(response.getExpires_in());
                    // The user is set in memory and then saved, both before emitStoreChange, so a
                    // listener reacting to the event can already read it.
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
