/*
 * Relays each stage of a trade-password recovery request as a store change event and keeps no
 * state. onAction groups six action types into one branch that emits just the type. The message
 * type's text is sent along with its event.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * 找回交易密码store类
 */
public class RetrieveTradePswStore extends Store {

    /**
     * Created by the first getInstance call and returned as is afterwards.
     */
    private static RetrieveTradePswStore instance;

    private RetrieveTradePswStore() {

    }

    //单例
    public static RetrieveTradePswStore getInstance() {
        if (instance == null) {
            instance = new RetrieveTradePswStore();
        }
        return instance;
    }

    @Override
    public void onAction(Action action) {
        // Unknown types produce no event, and a null type would make the string switch throw
        // NullPointerException.
        String type = action.getType();
        switch (type) {
            case "retrievt_trade_psw_action_request_success"://找回密码请求成功
            case "retrievt_trade_psw_action_send_code_error": //短信验证错误
            case "retrievt_trade_psw_action_request_error"://找回密码请求错误
            case "retrievt_trade_psw_action_request_finish"://找回密码请求结束
            case "retrievt_trade_psw_action_request_start"://找回密码请求开始
            case "retrieve_trade_psd_action_request_token"://token 过期
                emitStoreChange(type);
                break;
            case "retrievt_trade_psw_action_request_message"://找回密码信息错误
                // The payload must be a String or null, and a null payload is passed on as the
                // message.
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
