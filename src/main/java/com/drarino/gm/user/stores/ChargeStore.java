/*
 * Handles two strands of charge actions in one shared store. Outcomes of the charge request itself
 * are relayed as same-named store changes without storing data. The lookup of the bound bank info
 * caches its successful result for getBindInfo. That lookup has its own start and success changes;
 * no finish or error type for it is handled here, so such types would reach the default and be
 * dropped.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.ChargeBindBankInfo;

public class ChargeStore extends Store {

    private static ChargeStore instance;

    /**
     * Starts as null, is set only by a non-null bank-info success, and is never cleared in this
     * class.
     */
    private ChargeBindBankInfo info = null;

    private ChargeStore() {

    }

    public ChargeBindBankInfo getBindInfo() {
        return info;
    }

    public static ChargeStore getInstance() {
        if (instance == null) {
            instance = new ChargeStore();
        }
        return instance;
    }


    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "charge_action_request_start":
                emitStoreChange("charge_action_request_start");
                break;
            case "charge_action_request_finish":
                emitStoreChange("charge_action_request_finish");
                break;
            case "charge_action_request_error":
                emitStoreChange("charge_action_request_error");
                break;
            case "charge_action_request_message":
                emitStoreChange("charge_action_request_message", (String) action.getData());
                break;
            case "charge_action_request_success":
                emitStoreChange("charge_action_request_success");
                break;
            // The no-verify outcome passes its payload, which must be a String or null, as the
            // event's second text, like the message case.
            case "charge_action_request_no_verify":
                emitStoreChange("charge_action_request_no_verify", (String) action.getData());
                break;
            case "action_request_bank_info_start":
                emitStoreChange("action_request_bank_info_start");
                break;
            case "get_bind_bankInfo_success":
                // These action and change names follow a different pattern from the charge_ ones,
                // so a listener must match them exactly. A null payload keeps the earlier info and
                // sends nothing.
                ChargeBindBankInfo data = (ChargeBindBankInfo) action.getData();
                if (data != null) {
                    info = data;
                    emitStoreChange("get_bind_bankInfo_success");
                }
                break;
            case "charge_action_request_token"://token error
                emitStoreChange("charge_action_request_token");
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
