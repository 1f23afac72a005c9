/*
 * Holds confirm-payment state. onAction switches on the action's type string: status types go
 * straight to emitStoreChange, the message, set-password, verify and authorize types also pass the
 * action's String data, and the two success types store their model first. The stored
 * ProductConfirmPayModel and ProductOnLinePayModel are read through the getters after the matching
 * success type is emitted. It reacts to the same product_commit_* strings as
 * GProductConfirmPayStore, so when both receive an action each keeps its own copy. One lazily
 * created instance is shared.
 */
package com.drarino.gm.gm_product.store;

import android.util.Log;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_product.model.ProductConfirmPayModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;

/**
 * 确认支付store
 */

public class ProductConfirmPayStore extends Store {

    private static ProductConfirmPayStore instance;

    private ProductConfirmPayStore() {

    }

    public static ProductConfirmPayStore getInstance() {
        if (instance == null) {
            instance = new ProductConfirmPayStore();
        }
        return instance;
    }

    /**
     * Both fields start null and are only overwritten by non-null success results, never cleared
     * here.
     */
    private ProductOnLinePayModel productOnLinePayModel;
    private ProductConfirmPayModel productConfirmPayModel;

    public ProductOnLinePayModel getProductOnLinePayModel() {
        return productOnLinePayModel;
    }

    public ProductConfirmPayModel getProductConfirmPayModel() {
        return productConfirmPayModel;
    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String desc) {
        return new StoreChangeEvent(type, desc);
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // Unlike GProductConfirmPayStore, this switch has no case for
        // product_gold_has_no_authority, so that type is ignored here.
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
            case "product_commit_action_request_message":
            case "product_commit_action_request_go_set_trade_psw":
            case "product_commit_action_request_go_verify":
            case "product_commit_action_request_go_authorize":
                // The data must be a String or null; other types throw ClassCastException.
                emitStoreChange(type, (String) action.getData());
                break;
            case "product_commit_action_request_success":
                // Logs the data's toString, or "null", at debug level before the cast, so the
                // payload is logged even when the cast then fails.
                Log.d("data", "onAction: " + action.getData());
                ProductConfirmPayModel productConfirmModel = (ProductConfirmPayModel) action.getData();
                // A null model emits nothing and keeps the previous one.
                if (productConfirmModel != null) {
                    this.productConfirmPayModel = productConfirmModel;
                    emitStoreChange(type);
                }
                break;
            case "product_commit_online_pay_action_request_success":
                ProductOnLinePayModel productOnLinePayModel = (ProductOnLinePayModel) action.getData();
                // A null online-pay result is dropped the same way, with no event.
                if (productOnLinePayModel != null) {
                    this.productOnLinePayModel = productOnLinePayModel;
                    emitStoreChange(type);
                }
                break;

        }
    }
}
