/*
 * Forwards the stages of setting a trade password as store change events, without storing
 * anything. The start, error, finish, token and success actions emit their type, and the message
 * action also passes the text it carries.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

/**
 * 设置交易密码store action类
 */
public class SetTradePswStore extends Store{

    /**
     * Made on the first getInstance call, and the private constructor keeps it the only one.
     */
    private static SetTradePswStore instance;

    private SetTradePswStore() {

    }
    //单例
    public static SetTradePswStore getInstance() {
        if (instance == null) {
            instance = new SetTradePswStore();
        }
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // A type outside these cases emits nothing, and a null type throws NullPointerException
        // here.
        switch (type){
            case   "set_trade_psw_action_request_start": //设置交易密码开始
            case   "set_trade_psw_action_request_error":  //设置交易密码失败
            case   "set_trade_psw_action_request_finish": //设置交易密码完成
            case   "set_trade_psd_action_request_token": //token过期
            case   "set_trade_psw_action_request_success": //设置交易密码成功
                emitStoreChange(type);
                break;
            case   "set_trade_psw_action_request_message": //设置交易密码错误消息
                // The payload must be a String or null.
                String msg= (String) action.getData();
                emitStoreChange(type,msg);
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
