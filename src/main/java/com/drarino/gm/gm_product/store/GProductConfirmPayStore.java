/*
 * Holds confirm-payment state for the product flow. onAction switches on the action's type string:
 * most types are passed straight to emitStoreChange, some also carry a message string from the
 * action data, and the two success types first store the model they bring. The stored
 * ProductConfirmPayModel and ProductOnLinePayModel are read back through the getters, so a reader
 * should call them after the matching success type has been emitted. One lazily created instance
 * is shared, so a model stays in place across screens until a later success replaces it.
 */
package com.drarino.gm.gm_product.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_product.model.ProductConfirmPayModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;

/**
 * 确认支付store
 */

public class GProductConfirmPayStore extends Store{

    private static GProductConfirmPayStore instance;
    private GProductConfirmPayStore() {}
    public static GProductConfirmPayStore getInstance() {
        if (instance == null) {
            instance = new GProductConfirmPayStore();
        }
        return instance;
    }

    /**
     * Both fields start null and are only ever overwritten, never cleared here, so a getter may
     * return the result of an earlier payment.
     */
    private ProductOnLinePayModel productOnLinePayModel;//线上支付
    private ProductConfirmPayModel productCommitModel;//支付成功

    public ProductOnLinePayModel getProductOnLinePayModel() {
        return productOnLinePayModel;
    }

    public ProductConfirmPayModel getProductCommitModel() {
        return productCommitModel;
    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String desc) {
        return new StoreChangeEvent(type,desc);
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // Types not listed match no case and change nothing. A null type would throw
        // NullPointerException from the string switch.
        switch (type) {
            case "product_commit_action_request_start":
            case "product_commit_action_request_finish":
            case "product_commit_action_request_error":
            case "product_commit_online_pay_action_request_start":
            case "product_commit_online_pay_send_code_action_request_success":
            case "product_commit_action_request_token"://token有问题,token过期重新登录
            case "product_commit_action_request_pay_psw_error"://支付密码有问题
            case "product_commit_card_pay_success":
                emitStoreChange(type);
                break;
            case "product_commit_action_request_message"://提示错误信息
            case "product_commit_action_request_go_verify"://前往实名认证
            case "product_commit_action_request_go_authorize"://前往授权
            case "product_commit_action_request_go_set_trade_psw"://支付密码为空去设置密码
            // ProductConfirmPayStore handles the same product_commit_* strings, but only this
            // store reacts to product_gold_has_no_authority.
            case "product_gold_has_no_authority"://黄金产品没有购买权限
                // The data must be a String or null; any other type throws ClassCastException.
                emitStoreChange(type, (String) action.getData());
                break;
            case "product_commit_action_request_success"://支付成功，得到model
                ProductConfirmPayModel productConfirmModel = (ProductConfirmPayModel) action.getData();
                // A null model emits nothing and keeps the previous one, so a listener waiting for
                // this type is not notified.
                if (productConfirmModel != null) {
                    productCommitModel = productConfirmModel;
                    emitStoreChange(type);
                }
                break;
            case "product_commit_online_pay_action_request_success"://线上支付成功，得到model
                ProductOnLinePayModel productOnLinePayModel = (ProductOnLinePayModel) action.getData();
                if (productOnLinePayModel != null) {
                    this.productOnLinePayModel = productOnLinePayModel;
                    emitStoreChange(type);
                }
                break;

        }
    }


}
