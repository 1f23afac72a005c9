/*
 * Caches the sale info model and relays the actions of the sale request flow as store change
 * events. Seven types emit only their type. get_sale_gold_Info_success stores its non-null model
 * for getSaleGoldModel. Three types, including the request success, forward the text carried in
 * the action.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.SaleGoldInfoModel;

/**
 * 提取回购金prcc备用金的store类
 */
public class SaleGoldStore extends Store{

    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static SaleGoldStore instance;
    /**
     * Null until the info success action carries a non-null model.
     */
    private SaleGoldInfoModel saleGoldModel;
    public SaleGoldInfoModel getSaleGoldModel() {
        return saleGoldModel;
    }
    private SaleGoldStore() {

    }

    //单例
    public static SaleGoldStore getInstance() {
        if (instance == null)
            instance = new SaleGoldStore();
        return instance;
    }


    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "sale_gold_action_request_error"://提取回购金备用金信息请求错误
            case "sale_gold_action_request_start"://提取回购金备用金信息请求开始
            case "sale_gold_action_request_info_start"://提取回购金备用金银行卡信息请求开始
            case "sale_gold_action_request_finish"://提取回购金备用金信息请求完成
            case "sale_gold_action_request_token"://提取回购金备用金token 失效
            case "sale_gold_action_request_no_pay_psd"://未设置交易密码
            // The trade-password error falls into the same branch and carries no message.
            case "sale_gold_action_trade_psw_error":
                emitStoreChange(type);
                break;
            case "get_sale_gold_Info_success"://提取回购金备用金信息请求成功
                SaleGoldInfoModel model = (SaleGoldInfoModel) action.getData();
                if (model != null) {
                    saleGoldModel = model;
                    emitStoreChange(type);
                }
                break;
            case "sale_gold_action_request_success"://提取回购金备用金请求成功
            case "sale_gold_action_request_message"://提取回购金备用金信息错误
            case "sale_gold_action_request_no_verify"://认证失败
                // The request success shares this branch, so its event also carries the action's
                // String payload. A null payload is passed on as null.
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
