/*
 * Defines the event types for the pledge-account request and builds Action objects holding an
 * InvestAccountModel, the same payload type the pawn-account action uses.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.InvestAccountModel;

public class InvestPledgeAccountAction extends Action<InvestAccountModel> {

    /**
     * Values use the invest_pledge_ prefix, so they stay distinct from the pawn set even though
     * both carry the same model.
     */
    public static final String ACTION_REQUEST_START = "invest_pledge_account_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "invest_pledge_account_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "invest_pledge_account_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "invest_pledge_account_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "invest_pledge_account_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "invest_pledge_account_action_request_success";

    public InvestPledgeAccountAction(String type, InvestAccountModel data) {
        super(type, data);
    }

    public InvestPledgeAccountAction(String type) {
        super(type);
    }

}
