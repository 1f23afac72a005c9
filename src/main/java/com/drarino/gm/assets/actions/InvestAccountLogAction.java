/*
 * Declares the six event types for loading the invest account log and builds Action objects
 * carrying an InvestAccountLogModel or only a type.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.InvestAccountLogModel;

public class InvestAccountLogAction extends Action<InvestAccountLogModel> {

    /**
     * Each value starts with invest_account_log_action_request_, a prefix no other action here
     * uses, so string comparisons on type stay unambiguous.
     */
    public static final String ACTION_REQUEST_START = "invest_account_log_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "invest_account_log_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "invest_account_log_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "invest_account_log_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "invest_account_log_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "invest_account_log_action_request_success";

    public InvestAccountLogAction(String type, InvestAccountLogModel data) {
        super(type, data);
    }

    public InvestAccountLogAction(String type) {
        super(type);
    }

}
