/*
 * Caches the coupon data from the latest successful request and forwards coupon action types as
 * change events. The model is swapped only for a non-null success payload, and only then is the
 * success event emitted. Start, finish, error and token emit their bare type, and the message type
 * adds its string.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.MyCouponsModel;

public class MyCouponsStore extends Store {
    private MyCouponsStore() {
    }

    private static MyCouponsStore instance = null;

    public static MyCouponsStore getInstance() {
        if (instance == null) {
            instance = new MyCouponsStore();
        }
        return instance;
    }

    /**
     * Null until the first successful response, so callers of getModel must allow for that.
     */
    private MyCouponsModel model;

    public MyCouponsModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "my_coupons_action_request_start":
            case "my_coupons_action_request_finish":
            case "my_coupons_action_request_error":
            case "my_coupons_action_request_token":
                emitStoreChange(type);
                break;
            case "my_coupons_action_request_message":
                // The payload is cast to String; a null payload is passed on unchanged.
                emitStoreChange(type, (String) action.getData());
                break;
            case "my_coupons_action_request_success":
                MyCouponsModel response = (MyCouponsModel) action.getData();
                if (response != null) {
                    model = response;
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
