/*
 * Tracks the pawn confirm-order flow. onAction turns each product_pawn type into an
 * emitStoreChange call: status types are sent bare, while the message, verify, authorize,
 * set-password, no-authority and refresh types carry the action's String data. The two success
 * types store their result first, the order model in model and the online-pay result in
 * productOnLinePayModel, and each is read back by its getter. getInstance hands out one lazily
 * created shared instance.
 */
package com.drarino.gm.gm_product.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_product.model.PawnConfirmOrderModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;

/**
 * description ： 抵押确认订单
 */

public class PawnConfirmOrderStore extends Store {
    /**
     * The shared instance returned by getInstance.
     */
    private static PawnConfirmOrderStore pledgeDetailStore;

    /**
     * Starts null and is replaced only by a non-null online-pay success, never reset here.
     */
    private ProductOnLinePayModel productOnLinePayModel;//线上支付

    public ProductOnLinePayModel getProductOnLinePayModel() {
        return productOnLinePayModel;
    }

    private PawnConfirmOrderModel model;

    public PawnConfirmOrderModel getModel() {
        return model;
    }

    public static PawnConfirmOrderStore getInstance() {
        if (pledgeDetailStore == null) {
            pledgeDetailStore = new PawnConfirmOrderStore();
        }
        return pledgeDetailStore;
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
        // PawnDetailStore also uses the product_pawn_action_request_ prefix, but no full string
        // appears in both switches, so each type is handled by only one of the two stores.
        switch (type) {
            case "product_pawn_confirm_action_request_finish":
            case "product_pawn_confirm_action_request_start":
            case "product_pawn_confirm_action_request_error":
            case "product_pawn_online_pay_action_request_start":
            case "product_pawn_online_pay_send_code_action_request_success":
            case "product_pawn_confirm_action_request_token"://token有问题,token过期重新登录
            case "product_pawn_action_request_pay_psw_error"://支付密码有问题
            case "product_pawn_card_pay_success":
                emitStoreChange(type);
                break;
            case "product_pawn_confirm_action_request_message":
            // The verify and authorize types here use the product_pawn_confirm_ prefix, while
            // set_trade_psw and pay_psw_error use product_pawn_action_request_; senders must use
            // these exact strings or the action is ignored.
            case "product_pawn_confirm_action_request_go_verify":
            case "product_pawn_confirm_action_request_go_authorize":
            case "product_pawn_action_request_go_set_trade_psw":
            case "product_pawn_has_no_authority":
            case "product_pawn_go_refresh":
                // The data must be a String or null; anything else throws ClassCastException.
                emitStoreChange(type, (String) action.getData());
                break;
            case "product_pawn_confirm_action_request_success":
                PawnConfirmOrderModel model = (PawnConfirmOrderModel) action.getData();
                // Null data sends no event and leaves the previous order model in place.
                if (model != null) {
                    this.model = model;
                    emitStoreChange(type);
                }
                break;
            case "product_pawn_online_pay_action_request_success"://线上支付成功，得到model
                ProductOnLinePayModel productOnLinePayModel = (ProductOnLinePayModel) action.getData();
                // Same rule for the online-pay result: a null result leaves the old one and emits
                // nothing.
                if (productOnLinePayModel != null) {
                    this.productOnLinePayModel = productOnLinePayModel;
                    emitStoreChange(type);
                }
                break;
        }
    }
}
