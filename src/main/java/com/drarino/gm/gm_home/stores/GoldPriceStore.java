/*
 * Flux store that keeps the latest GoldPrice and turns gold price actions into store change
 * events. Start, finish and error types go out as bare events, message types carry their string
 * data, and success caches the price before emitting.
 */
package com.drarino.gm.gm_home.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_home.models.GoldPrice;

/**
 * @Description: 黄金金价store
 */
public class GoldPriceStore extends Store {

    private GoldPrice goldPrice;

    private static GoldPriceStore instance;

    private GoldPriceStore() {

    }

    /**
     * Creates the shared instance on the first call.
     */
    public static GoldPriceStore getInstance() {
        if (instance == null) {
            instance = new GoldPriceStore();
        }
        return instance;
    }

    public GoldPrice getGoldPrice() {
        return goldPrice;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        // A String switch throws NullPointerException if the action's type is null.
        switch (type) {
            case "gold_price_action_request_start":
            case "gold_price_action_request_finish":
            case "gold_price_action_request_error":
                emitStoreChange(type);
                break;
            case "gold_price_action_request_message":
                // The cast throws ClassCastException if the data is not a String.
                emitStoreChange(type,(String) action.getData());
                break;
            case "gold_price_action_request_success":
                GoldPrice goldPrice = (GoldPrice) action.getData();
                // A null payload keeps the previous price and emits nothing, so listeners waiting
                // for success are not notified.
                if (goldPrice != null) {
                    this.goldPrice = goldPrice;
                    emitStoreChange(type);
                }
                break;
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
        return new StoreChangeEvent(type,message);
    }
}
