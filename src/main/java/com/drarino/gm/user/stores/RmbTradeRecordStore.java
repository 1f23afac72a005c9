/*
 * Caches the latest trade record model and turns the actions of its request into store change
 * events. The success action stores a non-null model for getRmbTradeRecordModel to return, and the
 * message action forwards its text. The start, error, finish and token actions emit only their
 * type.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.RmbTradeRecordModel;

/**
 * 我的美金 store类
 */
public class RmbTradeRecordStore extends Store {

    /**
     * Created on first use by getInstance, so all callers share the cached record model.
     */
    private static RmbTradeRecordStore instance;
    /**
     * Null until a success action brings a non-null model, and a later success replaces it.
     */
    private RmbTradeRecordModel rmbTradeRecordModel;

    public RmbTradeRecordModel getRmbTradeRecordModel() {
        return rmbTradeRecordModel;
    }

    private RmbTradeRecordStore() {

    }

    public static RmbTradeRecordStore getInstance() {
        if (instance == null)
            instance = new RmbTradeRecordStore();
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "rmb_trade_record_action_request_message"://我的美金错误
                String msg = (String) action.getData();
                emitStoreChange(type, msg);
                break;
            case "rmb_trade_record_action_request_success"://我的美金请求成功
                RmbTradeRecordModel model = (RmbTradeRecordModel) action.getData();
                // With null data the old model stays and no event is sent. Otherwise the model is
                // stored before the event, so listeners that read the getter see it.
                if (model != null) {
                    rmbTradeRecordModel = model;
                    emitStoreChange(type);
                }
                break;
            case "rmb_trade_record_action_request_start": //我美金的请求开始
            case "rmb_trade_record_action_request_error": //我美金的请求失败
            case "rmb_trade_record_action_request_finish": //我美金的请求完成
            case "rmb_trade_record_action_request_token": //我美金的token 过期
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
