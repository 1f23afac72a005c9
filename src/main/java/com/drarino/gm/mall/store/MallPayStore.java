/*
 * Flux store for the mall payment flow: dispatched actions are turned into change events, and two
 * payload types are cached for views to read. An order model arrives with the plain success action
 * and an online-payment model with the online-pay success action. Each has its own getter, and
 * events for each fire only after its field has been replaced. Unknown action types are dropped.
 */
package com.drarino.gm.mall.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;
import com.drarino.gm.mall.model.MallPayModel;

public class MallPayStore extends Store {

    private static MallPayStore instance;
    private MallPayModel model;
    private ProductOnLinePayModel productOnLinePayModel;

    private MallPayStore() {
    }

    public MallPayModel getModel() {
        return this.model;
    }

    public static MallPayStore getInstance() {
        if (instance == null) {
            instance = new MallPayStore();
        }
        return instance;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            // Status-only actions that are forwarded with just their type.
            case "mall_pay_action_request_finish":
            case "mall_pay_action_request_start":
            case "mall_pay_action_request_error":
            case "mall_pay__online_pay_action_request_start":
            case "mall_pay__online_pay_send_code_action_request_success":
            case "mall_pay_action_request_token":
            case "mall_pay__action_request_pay_psw_error":
            case "mall_pay__card_pay_success":
                emitStoreChange(type);
                break;
            // These actions carry a String payload, such as a message or a redirect hint, which
            // becomes the event message; a non-String payload would throw ClassCastException here.
            case "mall_pay_action_request_message":
            case "mall_pay_action_request_go_authorize":
            case "mall_pay_action_request_go_verify":
            case "mall_pay__action_request_go_bind_bank":
            case "mall_pay__action_request_go_set_trade_psw":
            case "mall_pay__card_go_refresh":
                emitStoreChange(type, (String) action.getData());
                break;
            case "mall_pay_action_request_success":
                MallPayModel data = (MallPayModel) action.getData();
                // A null order model suppresses the event and keeps the earlier model.
                if (data != null) {
                    model = data;
                    emitStoreChange(type);
                }
                break;
            // The online-payment result is cached apart from the order model, so one never
            // overwrites the other.
            case "mall_pay__online_pay_action_request_success":
                ProductOnLinePayModel pmodel = (ProductOnLinePayModel) action.getData();
                if (null != pmodel) {
                    productOnLinePayModel = pmodel;
                    emitStoreChange(type);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public StoreChangeEvent changeEvent(String eventType) {
        return new StoreChangeEvent(eventType);
    }

    @Override
    public StoreChangeEvent changeEvent(String eventType, String message) {
        return new StoreChangeEvent(eventType, message);
    }

    public ProductOnLinePayModel getProductOnLinePayModel() {
        return productOnLinePayModel;
    }
}
