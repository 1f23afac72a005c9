/*
 * Singleton flux store for two action families: fetching repayment info and submitting a
 * repayment. Status types become plain change events. Message and missing-precondition types (no
 * authorization, no pay password, no verification) pass their String data on as the event message.
 * Only the info success caches a RepaymentModel, read through getRepaymentModel. The repayment
 * success forwards its data as a String message without storing anything.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.RepaymentModel;

/**
 * 还款相关的处理store
 */
public class RepaymentStore extends Store {
    private static RepaymentStore instance;
    private RepaymentModel repaymentModel;

    private RepaymentStore() {

    }

    public static RepaymentStore getInstance() {

        if (null == instance) {
            instance = new RepaymentStore();
        }
        return instance;

    }


    /**
     * Holds the result of the last info success with a non-null payload; a repayment request
     * success never changes it.
     */
    public RepaymentModel getRepaymentModel() {
        return repaymentModel;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "repayment_request_action_start":
            case "repayment_request_action_finish":
            case "repayment_request_action_error":
            case "repayment_request_action_token":

            // The repayment_request and repayment_info status types share one emit, so subscribers
            // tell them apart only by type.
            case "repayment_info_action_request_start":
            case "repayment_info_action_request_finish":
            case "repayment_info_action_request_error":
            case "repayment_info_action_request_token":
                emitStoreChange(type);
                break;
            case "repayment_info_action_request_message":
            case "repayment_request_action_message":
            // These three precondition cases carry a String payload like the message cases; any
            // other payload type fails the cast.
            case "repayment_info_action_request_no_authorize":
            case "repayment_info_action_request_no_pay_psd":
            case "repayment_info_action_request_no_verify":
                emitStoreChange(type, (String) action.getData());
                break;
            case "repayment_info_action_request_success":
                RepaymentModel repaymentModel = (RepaymentModel) action.getData();
                // Null info data emits no event, so subscribers keep seeing the earlier model.
                if (repaymentModel != null) {
                    this.repaymentModel = repaymentModel;
                    emitStoreChange(type);
                }
                break;
            case "repayment_request_action_success":
                // Unlike the info success, the result here reaches subscribers only as the event
                // message.
                emitStoreChange(type,(String)action.getData());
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
