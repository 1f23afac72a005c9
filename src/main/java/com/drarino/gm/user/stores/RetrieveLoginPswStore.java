/*
 * Forwards the stages of a login-password recovery request to listeners as store change events,
 * without keeping any data. Six action types emit only their type. The message type also forwards
 * the text carried in the action.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * 找回登录密码store类
 */
public class RetrieveLoginPswStore extends Store {

    /**
     * Made on the first getInstance call, and the private constructor prevents other instances.
     */
    private static RetrieveLoginPswStore instance;

    private RetrieveLoginPswStore() {

    }

    //单例
    public static RetrieveLoginPswStore getInstance() {
        if (instance == null) {
            instance = new RetrieveLoginPswStore();
        }
        return instance;
    }

    @Override
    public void onAction(Action action) {
        // Types matching no case are ignored without an event. A null type throws
        // NullPointerException in the switch.
        String type = action.getType();
        switch (type) {
            case "retrievt_login_psw_action_request_success"://找回密码请求成功
            case "retrievt_login_psw_action_send_code_error": //短信验证错误
            case "retrievt_login_psw_action_request_error"://找回密码请求错误
            case "retrievt_login_psw_action_request_finish"://找回密码请求结束
            case "retrievt_login_psw_action_request_start"://找回密码请求开始
            case "retrieve_login_psd_action_request_token"://token 过期
                emitStoreChange(type);
                break;
            case "retrievt_login_psw_action_request_message"://找回密码信息错误
                // A null payload is forwarded as a null message, and a non-String one throws
                // ClassCastException.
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
