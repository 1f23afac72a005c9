/*
 * Flux store for the product detail screen: it receives dispatched actions, keeps the latest
 * detail model and re-emits each recognised action type as a change event for subscribed views.
 * Views read the model through getModel after a success event. Action types it does not list are
 * ignored.
 */
package com.drarino.gm.mall.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.mall.model.MallDetailModel;

public class MallDetailStore extends Store {
    private static MallDetailStore instance;
    private MallDetailModel model;

    private MallDetailStore() {
    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static MallDetailStore getInstance() {
        if (instance == null) {
            instance = new MallDetailStore();
        }
        return instance;
    }


    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            // These action types carry no payload, so only the type is forwarded.
            case "mall_detail_action_request_start":
            case "mall_detail_action_request_finish":
            case "mall_detail_action_request_error":
            case "mall_detail_action_request_token":
                emitStoreChange(type);
                break;
            // The payload is cast to String and travels as the event message.
            case "mall_detail_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "mall_detail_action_request_success":
                MallDetailModel data = (MallDetailModel) action.getData();
                // A null payload emits nothing, so no success event reaches listeners and the
                // previous model stays.
                if (data != null) {
                    model = data;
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

    public MallDetailModel getModel() {
        return model;
    }

}
