/*
 * Caches the latest withdrawal record list and reports the stages of its request as store change
 * events. The success action stores a non-null model for getWithDrawRecordsModel, and the message
 * action forwards its text. The finish, start, error and token actions emit only their type.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.WithDrawRecordsModel;

/**
 * 提现金记录的store类
 */
public class WithDrawRecordStore extends Store {
    /**
     * Created by the first getInstance call and shared afterwards.
     */
    private static WithDrawRecordStore instance;
    /**
     * Null until a success action brings data, and later successes overwrite it.
     */
    private WithDrawRecordsModel withDrawRecordsModel;

    public WithDrawRecordsModel getWithDrawRecordsModel() {
        return withDrawRecordsModel;
    }


    private WithDrawRecordStore() {

    }

    public static WithDrawRecordStore getInstance() {
        if (instance == null)
            instance = new WithDrawRecordStore();
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "withdraw_records_action_request_message"://提现记录信息错误
                // A non-String payload throws ClassCastException, and a null payload is passed on
                // as the message.
                String msg = (String) action.getData();
                emitStoreChange(type, msg);
                break;
            case "withdraw_records_action_request_success"://提现记录请求成功
                WithDrawRecordsModel model = (WithDrawRecordsModel) action.getData();
                // With null data the old records stay and no event is emitted, so a listener
                // waiting for success gets no call.
                if (model != null) {
                    withDrawRecordsModel = model;
                    emitStoreChange(type);
                }
                break;
            case "withdraw_records_action_request_finish": //提现记录请求完成
            case "withdraw_records_action_request_start": //提现记录请求开始
            case "withdraw_records_action_request_error": //提现记录请求失败
            case "withdraw_records_action_request_token": //提现记录token 过期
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
        return new StoreChangeEvent(type, message);
    }

}
