/*
 * Carries two sets of event types over one InvestAccountModel payload: the usual six for the
 * pawn-account request, and a second button set with its own start, finish and two success kinds.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.InvestAccountModel;

public class InvestPawnAccountAction extends Action<InvestAccountModel> {

    public static final String ACTION_REQUEST_START = "invest_pawn_account_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "invest_pawn_account_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "invest_pawn_account_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "invest_pawn_account_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "invest_pawn_account_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "invest_pawn_account_action_request_success";

    /**
     * The button set has no error, message or token type, and splits success into a get outcome
     * and a publish outcome.
     */
    public static final String BUTTON_ACTION_REQUEST_START = "invest_pawn_button_action_request_start";
    public static final String BUTTON_ACTION_REQUEST_FINISH = "invest_pawn_button_action_request_finish";
    public static final String BUTTON_GET_ACTION_REQUEST_SUCCESS = "invest_pawn_button_action_request_get_success";
    public static final String BUTTON_PUBLISH_ACTION_REQUEST_SUCCESS = "invest_pawn_button_action_request_publish_success";

    /**
     * Both type sets share this constructor, so any of the ten strings can be paired with an
     * InvestAccountModel.
     */
    public InvestPawnAccountAction(String type, InvestAccountModel data) {
        super(type, data);
    }

    public InvestPawnAccountAction(String type) {
        super(type);
    }

}
