/*
 * Defines the event types for loading repayment info and builds Action objects carrying a
 * RepaymentModel or just a type.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.RepaymentModel;

public class RepaymentInfoAction extends Action<RepaymentModel> {

    public static final String ACTION_REQUEST_START = "repayment_info_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "repayment_info_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "repayment_info_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "repayment_info_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "repayment_info_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "repayment_info_action_request_success";
    /**
     * Three outcomes beyond the common six, giving nine types here; NO_PAY_PSD has a value
     * distinct from the BorrowInfoAction constant of the same name, so code must use the constant
     * from this class.
     */
    public static final String ACTION_REQUEST_NO_AUTHORIZE = "repayment_info_action_request_no_authorize";
    public static final String ACTION_REQUEST_NO_VERIFY = "repayment_info_action_request_no_verify";
    public static final String ACTION_REQUEST_NO_PAY_PSD = "repayment_info_action_request_no_pay_psd";

    public RepaymentInfoAction(String type, RepaymentModel data) {
        super(type, data);
    }

    public RepaymentInfoAction(String type) {
        super(type);
    }

}
