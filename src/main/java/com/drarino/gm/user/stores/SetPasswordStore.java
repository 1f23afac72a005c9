/*
 * Reports the stages of a set-login-password request to listeners as store change events and holds
 * no data. Only the message action passes text along. The success, finish, start, error and token
 * actions emit their type alone.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * 设置登录密码store类
 */
public class SetPasswordStore extends Store {

    /**
     * The single instance, made on the first getPasswordStore call and returned on later ones.
     */
    private static SetPasswordStore setPswStore;

    private SetPasswordStore() {

    }
    //单例
    public static SetPasswordStore getPasswordStore() {
        if (setPswStore == null) {
            setPswStore = new SetPasswordStore();
        }
        return setPswStore;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "set_password_action_request_message"://设置密码请求信息错误
                // A null payload is forwarded as null, and any non-String payload throws
                // ClassCastException.
                String msg= (String) action.getData();
                emitStoreChange(type,msg);
                break;
            case "set_password_action_request_success":// 设置密码请求成功
                // Success has its own branch but emits the same type-only event as the grouped
                // cases below.
                emitStoreChange(type);
                break;
            case "set_password_action_request_finish":// 设置密码请求结束
            case "set_password_action_request_start":// 设置密码请求开始
            case "set_password_action_request_error":// 设置密码请求错误
            case "set_password_action_request_token"://token过期
                emitStoreChange(type);
                break;

        }
    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String message) {
        return new StoreChangeEvent(type,message);
    }
}
