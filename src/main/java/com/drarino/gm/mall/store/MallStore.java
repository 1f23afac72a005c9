/*
 * Flux store for the mall product list: it turns dispatched list actions into change events and
 * holds the most recent non-null list model for the activity to read. The start, finish and error
 * actions forward only their type. The token and message actions forward a String payload as well.
 */
package com.drarino.gm.mall.store;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.mall.model.MallModel;

public class MallStore extends Store {

    private static MallStore instance;

    private MallModel mallModel;

    private MallStore() {
    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static MallStore getInstance() {
        if (instance == null) {
            instance = new MallStore();
        }
        return instance;
    }


    public MallModel getMallModel() {
        return mallModel;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "mall_action_request_start":
            case "mall_action_request_finish":
            case "mall_action_request_error":
                emitStoreChange(type);
                break;
            // The token action, too, carries a String payload here.
            case "mall_action_request_token":
            case "mall_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "mall_action_request_success":
                MallModel model = (MallModel) action.getData();
                // A null payload keeps the earlier model, yet the success event below still fires,
                // so listeners re-read whatever model was last stored.
                if (null != model) {
                    mallModel = model;
                }
                emitStoreChange(type);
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


}
