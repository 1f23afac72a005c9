/*
 * Defines the six request event types for the gold account and builds Action objects that hold a
 * GoldAccountModel or just a type.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.GoldAccountModel;

public class GoldAccountAction extends Action<GoldAccountModel> {

    /**
     * Values all begin with gold_account_action_request_, distinct from the gold_account_log_ set,
     * so a listener for one never matches the other.
     */
    public static final String ACTION_REQUEST_START = "gold_account_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "gold_account_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "gold_account_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "gold_account_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "gold_account_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "gold_account_action_request_success";

    public GoldAccountAction(String type, GoldAccountModel data) {
        super(type, data);
    }

    public GoldAccountAction(String type) {
        super(type);
    }

}
