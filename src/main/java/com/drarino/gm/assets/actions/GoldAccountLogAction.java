/*
 * Lists the event types for fetching the gold account log and wraps a GoldAccountLogModel payload,
 * or none, in an Action tagged with one of them.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.GoldAccountLogModel;

public class GoldAccountLogAction extends Action<GoldAccountLogModel> {

    public static final String ACTION_REQUEST_START = "gold_account_log_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "gold_account_log_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "gold_account_log_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "gold_account_log_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "gold_account_log_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "gold_account_log_action_request_success";

    /**
     * The generic parameter ties the payload to GoldAccountLogModel, so senders cannot attach a
     * different model.
     */
    public GoldAccountLogAction(String type, GoldAccountLogModel data) {
        super(type, data);
    }

    public GoldAccountLogAction(String type) {
        super(type);
    }

}
