/*
 * Defines the type strings for fetching borrow info and wraps a BorrowInfoModel payload, or none,
 * in an Action tagged with one of them.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.BorrowInfoModel;

public class BorrowInfoAction extends Action<BorrowInfoModel> {

    public static final String ACTION_REQUEST_START = "borrow_info_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "borrow_info_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "borrow_info_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "borrow_info_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "borrow_info_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "borrow_info_action_request_success";
    /**
     * Two outcomes beyond the common six, making eight types for this request; the pay-password
     * value differs from the one in RepaymentInfoAction, so the two constants cannot be swapped.
     */
    public static final String ACTION_REQUEST_NO_REAL_NAME = "borrow_info_action_request_no_real_name";
    public static final String ACTION_REQUEST_NO_PAY_PSD = "borrow_info_action_request_no_pay_psd";

    public BorrowInfoAction(String type, BorrowInfoModel data) {
        super(type, data);
    }

    public BorrowInfoAction(String type) {
        super(type);
    }

}
