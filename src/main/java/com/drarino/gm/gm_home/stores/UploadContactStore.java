/*
 * Flux store that serves two request flows, contact upload and coupon taking, and caches only the
 * upload result. Most types pass straight through as bare events, coupon messages carry their
 * string, and a non-null upload success replaces the cached model before emitting.
 */
package com.drarino.gm.gm_home.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_home.models.UploadContactModel;

/**
 * @Description: 上传联系人
 */

public class UploadContactStore extends Store {

    private UploadContactModel model;

    private static UploadContactStore instance;

    private UploadContactStore() {

    }

    public static UploadContactStore getInstance() {
        if (instance == null) {
            instance = new UploadContactStore();
        }
        return instance;
    }

    public UploadContactModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "upload_contact_action_request_start":
            case "upload_contact_action_request_finish":
            case "upload_contact_action_request_error":
            // The token type is forwarded like start or finish, with no data attached.
            case "upload_contact_action_request_token":
            case "take_coupons_action_request_start":
            case "take_coupons_action_request_finish":
            case "take_coupons_action_request_error":
            // Coupon success is emitted without reading the action data, so nothing from it is
            // stored here.
            case "take_coupons_action_request_success":
                emitStoreChange(type);
                break;
            case "take_coupons_action_request_message":
                // Only coupon messages are passed on with text; the data must be a String or the
                // cast throws.
                emitStoreChange(type, (String) action.getData());
                break;
            case "upload_contact_action_request_success":
                UploadContactModel model = (UploadContactModel) action.getData();
                // A null upload result neither replaces the cached model nor emits an event.
                if (model != null) {
                    this.model = model;
                    emitStoreChange(type);
                }
                break;
            // Upload messages are not forwarded
            case "upload_contact_action_request_message":
            default:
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
