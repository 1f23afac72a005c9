/*
 * Names the event types for submitting a repayment and wraps the SimpleResponseModel result, or no
 * payload, in an Action.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

public class RepaymentAction extends Action<SimpleResponseModel> {

    /**
     * The prefix is repayment_request_action_, not repayment_info_, so these types never match
     * those of RepaymentInfoAction.
     */
    public static final String ACTION_REQUEST_START = "repayment_request_action_start";
    public static final String ACTION_REQUEST_FINISH = "repayment_request_action_finish";
    public static final String ACTION_REQUEST_ERROR = "repayment_request_action_error";
    public static final String ACTION_REQUEST_MESSAGE = "repayment_request_action_message";
    public static final String ACTION_REQUEST_TOKEN = "repayment_request_action_token";
    public static final String ACTION_REQUEST_SUCCESS = "repayment_request_action_success";

    public RepaymentAction(String type, SimpleResponseModel data) {
        super(type, data);
    }

    public RepaymentAction(String type) {
        super(type);
    }

}
