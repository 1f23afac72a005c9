/*
 * Caches the bank card list for subscription and turns its request actions into store change
 * events. Start, finish and error emit only their type, and the message action forwards its text.
 * The success action stores a non-null list model, which getModel then returns.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.SubBankListModel;

/**
 * 认购银行卡store类
 */
public class SubBankStore extends Store {

    /**
     * Built on the first getInstance call and reused, so the cached list is shared.
     */
    private static SubBankStore instance;
    private SubBankListModel model;

    private SubBankStore() {

    }

    public static SubBankStore getInstance() {
        if (instance == null)
            instance = new SubBankStore();
        return instance;
    }

    public SubBankListModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "sub_bank_action_request_start"://认购银行卡列表请求开始
            case "sub_bank_action_request_finish"://认购银行卡列表请求完成
            case "sub_bank_action_request_error"://认购银行卡列表请求错误
                emitStoreChange(type);
                break;
            case "sub_bank_action_request_success"://认购银行卡列表请求成功
                SubBankListModel subBankListModel = (SubBankListModel) action.getData();
                // A null list keeps the previous one and suppresses the event. Otherwise the model
                // is saved first, so listeners that read getModel see it.
                if (subBankListModel != null) {
                    model = subBankListModel;
                    emitStoreChange(type);
                }
                break;
            case "sub_bank_action_request_message"://认购银行卡信息请求错误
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
