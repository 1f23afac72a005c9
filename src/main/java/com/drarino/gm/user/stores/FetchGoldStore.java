/*
 * Covers the fetch-gold request and a separate info lookup in one shared store. Outcomes of the
 * request, including the no_verify and no_pay_psd types, are relayed as same-named store changes.
 * The info lookup caches its successful result for getFetchGoldInfoModel. Only the info lookup
 * stores data; the request's success hands its text payload to listeners with the change instead.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.FetchGoldInfoModel;

public class FetchGoldStore extends Store {

    private static FetchGoldStore instance;

    public FetchGoldInfoModel getFetchGoldInfoModel() {
        return fetchGoldInfoModel;
    }

    /**
     * Null until a non-null info success; declared after its getter.
     */
    private FetchGoldInfoModel fetchGoldInfoModel;

    private FetchGoldStore() {

    }


    public static FetchGoldStore getInstance() {
        if (instance == null) {
            instance = new FetchGoldStore();
        }
        return instance;
    }


    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "fetch_gold_action_request_start":
                emitStoreChange("fetch_gold_action_request_start");
                break;
            case "fetch_gold_action_request_finish":
                emitStoreChange("fetch_gold_action_request_finish");
                break;
            case "fetch_gold_action_request_error":
                emitStoreChange("fetch_gold_action_request_error");
                break;
            case "fetch_gold_action_request_message":
                emitStoreChange("fetch_gold_action_request_message", (String) action.getData());
                break;
            case "fetch_gold_action_request_success":
                // This success carries a payload, which must be a String or null, as the event's
                // second text, unlike most success cases in these stores.
                emitStoreChange("fetch_gold_action_request_success", (String) action.getData());
                break;
            case "fetch_gold_action_request_info_start":
                emitStoreChange("fetch_gold_action_request_info_start");
                break;
            case "fetch_gold_action_request_no_verify":
                emitStoreChange("fetch_gold_action_request_no_verify", (String) action.getData());
                break;
            // Unlike the no_verify case, this outcome forwards no data.
            case "fetch_gold_action_request_no_pay_psd":
                emitStoreChange("fetch_gold_action_request_no_pay_psd");
                break;
            case "get_fetch_gold_Info_success":
                // The cast throws for other data types. Null data keeps the cached info and emits
                // nothing. A failed lookup arrives instead as the info_failure type below.
                FetchGoldInfoModel model = (FetchGoldInfoModel) action.getData();
                if (model != null) {
                    fetchGoldInfoModel = model;
                    emitStoreChange("get_fetch_gold_Info_success");
                }
                break;
            case "fetch_gold_action_request_info_failure":
                emitStoreChange("fetch_gold_action_request_info_failure");
                break;
            case "fetch_gold_action_request_token"://token error
                emitStoreChange("fetch_gold_action_request_token");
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
