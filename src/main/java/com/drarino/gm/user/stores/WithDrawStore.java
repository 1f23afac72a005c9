/*
 * Caches the bank information for a withdrawal and turns the withdrawal flow's actions into store
 * change events. Three types forward the String carried in the action as a message, and six emit
 * only their type. withdraw_bankInfo_success stores its non-null bank info for
 * getWithDrawBankInfo.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.WithdrawBankInfo;

/**
 * 提取现金备用金的store类
 */
public class WithDrawStore extends Store {
    /**
     * Created lazily by getInstance and reused on later calls.
     */
    private static WithDrawStore instance;
    /**
     * Stays null until a bank info success action carries data.
     */
    private WithdrawBankInfo info = null;

    private WithDrawStore() {

    }

    public WithdrawBankInfo getWithDrawBankInfo() {
        return info;
    }

    public static WithDrawStore getInstance() {
        if (instance == null)
            instance = new WithDrawStore();
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "withdraw_action_request_message"://提取现金备用金信息请求错误
            // The not-verified and no-bound-card results travel as messages in this branch,
            // together with ordinary error text.
            case "withdraw_action_request_no_verify"://看是否已经认证
            case "withdraw_action_request_no_bind_card"://看是否已经绑定银行卡
                String msg = (String) action.getData();
                emitStoreChange(type, msg);
                break;
            case "withdraw_action_request_success"://提取现金备用金请求成功
            case "withdraw_action_request_finish":
            case "withdraw_action_request_start"://提取现金备用金请求开始
            case "withdraw_action_request_bank_info_start"://提取现金备用金银行卡信息请求开始
            case "withdraw_action_request_error"://提取现金备用金信息请求错误
            case "withdraw_action_request_token"://token 过期
                emitStoreChange(type);
                break;
            case "withdraw_bankInfo_success":
                WithdrawBankInfo bean = (WithdrawBankInfo) action.getData();
                // A null payload keeps the earlier info and sends no event. The field is set
                // first, so listeners that read it during the event see the new info.
                if (bean != null) {
                    info = bean;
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
