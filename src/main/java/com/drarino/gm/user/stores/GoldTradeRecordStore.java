/*
 * Caches the gold trade records from the latest successful fetch in a shared store created on
 * first use. Every handled gold-trade-record action type, token errors included, reaches listeners
 * as a store change of the same name. Listeners read getGoldTradeRecordModel after the success
 * change; each success replaces the whole record set.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.GoldTradeRecordModel;

public class GoldTradeRecordStore extends Store {

    private static GoldTradeRecordStore instance;

    public GoldTradeRecordModel getGoldTradeRecordModel() {
        return goldTradeRecordModel;
    }

    /**
     * Null until a success action carries a non-null model.
     */
    private GoldTradeRecordModel goldTradeRecordModel;

    /**
     * The first call creates the instance; later calls return that same object, so the cached
     * records persist across every caller.
     */
    public static GoldTradeRecordStore getInstance() {
        if (instance == null) {
            instance = new GoldTradeRecordStore();
        }
        return instance;
    }
    private GoldTradeRecordStore(){}

    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "gold_trade_record_action_request_start":
                emitStoreChange("gold_trade_record_action_request_start");
                break;
            case "gold_trade_record_action_request_finish":
                emitStoreChange("gold_trade_record_action_request_finish");
                break;
            case "gold_trade_record_action_request_error":
                emitStoreChange("gold_trade_record_action_request_error");
                break;
            case "gold_trade_record_action_request_message":
                // The message payload must be a String or null; it travels as the event's second
                // text.
                emitStoreChange("gold_trade_record_action_request_message", (String) action.getData());
                break;
            case "gold_trade_record_action_request_success":
                // Data of another type throws on the cast. A null result keeps the previous
                // records and sends no success change.
                GoldTradeRecordModel model = (GoldTradeRecordModel)action.getData();
                if (model!=null){
                    this.goldTradeRecordModel = model;
                    emitStoreChange("gold_trade_record_action_request_success");
                }
                break;
            case "gold_trade_record_action_request_token"://token error
                emitStoreChange("gold_trade_record_action_request_token");
                break;
            default:
                break;
        }
    }


    @Override
    public StoreChangeEvent changeEvent(String msg) {
        return new StoreChangeEvent(msg);
    }

    @Override
    public StoreChangeEvent changeEvent(String msg, String errorInfo) {
        return new StoreChangeEvent(msg, errorInfo);
    }
}
