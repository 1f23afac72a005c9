/*
 * Keeps the pawn detail result. onAction emits the product_pawn_action_request start, finish,
 * error and token types unchanged, passes the String data with the message type, and on success
 * stores the PawnDetailModel before emitting so getModel returns it. The one shared instance is
 * created lazily by getInstance.
 */
package com.drarino.gm.gm_product.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_product.model.PawnDetailModel;

/**
 * description ： 抵押详情
 */

public class PawnDetailStore extends Store {
    private static PawnDetailStore pawnDetailStore;

    /**
     * Null until the first non-null success; later successes overwrite it and nothing here clears
     * it.
     */
    private PawnDetailModel model;

    public PawnDetailModel getModel() {
        return model;
    }

    public static PawnDetailStore getInstance() {
        if (pawnDetailStore == null) {
            pawnDetailStore = new PawnDetailStore();
        }
        return pawnDetailStore;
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
        // Types not listed, including the pawn confirm-order strings, fall through with no effect.
        switch (type) {
            case "product_pawn_action_request_start":
            case "product_pawn_action_request_finish":
            case "product_pawn_action_request_error":
            case "product_pawn_action_request_token"://token有问题
                emitStoreChange(type);
                break;
            case "product_pawn_action_request_message":
                // The data must be a String or null, or the cast throws ClassCastException.
                emitStoreChange(type, (String) action.getData());
                break;
            case "product_pawn_action_request_success":
                PawnDetailModel model = (PawnDetailModel) action.getData();
                // A null model leaves the stored one unchanged and no event is sent.
                if (model != null) {
                    this.model = model;
                    emitStoreChange(type);
                }
                break;
        }
    }
}
