/*
 * Holds the gold product detail result. onAction forwards the product_detail start, finish, error
 * and token types unchanged, passes the action's String data with the message type, and on success
 * stores the ProGoldStockDetailModel before emitting. Listeners then read it with
 * getProductDetailModel. One lazily created instance is shared by all callers, so the last detail
 * loaded stays available until another success replaces it.
 */
package com.drarino.gm.gm_product.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_product.model.ProGoldStockDetailModel;

/**
 * store，黄金产品详情
 */

public class ProGoldDetailStore extends Store{

    private static ProGoldDetailStore productDetailStore;
    /**
     * Null until a non-null success arrives, and only ever replaced after that.
     */
    private ProGoldStockDetailModel productDetailModel = null;

    private ProGoldDetailStore() {

    }

    public ProGoldStockDetailModel getProductDetailModel() {
        return productDetailModel;
    }

    public static ProGoldDetailStore getInstance() {
        if (productDetailStore == null) {
            productDetailStore = new ProGoldDetailStore();
        }
        return productDetailStore;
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
        // Any type outside these cases is ignored; a null type would throw NullPointerException
        // from the string switch.
        switch (type) {
            case "product_detail_action_request_start":
            case "product_detail_action_request_finish":
            case "product_detail_action_request_error":
            case "product_detail_action_request_token"://token有问题
                emitStoreChange(type);
                break;
            case "product_detail_action_request_message":
                // The data must be a String or null, or ClassCastException is thrown.
                emitStoreChange(type, (String) action.getData());
                break;
            case "product_detail_action_request_success":
                ProGoldStockDetailModel productDetailModel = (ProGoldStockDetailModel) action.getData();
                // Null data sends no event and leaves the earlier detail in place.
                if (productDetailModel != null) {
                    this.productDetailModel = productDetailModel;
                    emitStoreChange(type);
                }
                break;

        }
    }


}
