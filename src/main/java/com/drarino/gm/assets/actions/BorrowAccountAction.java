/*
 * Defines the event type strings for the borrow-account request and builds Action objects pairing
 * one type with a BorrowAccountModel payload, or with the type alone.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.BorrowAccountModel;

public class BorrowAccountAction extends Action<BorrowAccountModel> {

    /**
     * These two key strings are not event types; their values share no prefix with the
     * borrow_account_ types below, so neither can be mistaken for one.
     */
    public static final String BUNDLE_BORROW_ID = "bundle_borrow_id";
    public static final String BUNDLE_BORROW_TYPE = "bundle_borrow_type";

    public static final String ACTION_REQUEST_START = "borrow_account_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "borrow_account_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "borrow_account_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "borrow_account_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "borrow_account_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "borrow_account_action_request_success";

    public BorrowAccountAction(String type, BorrowAccountModel data) {
        super(type, data);
    }

    public BorrowAccountAction(String type) {
        super(type);
    }

}
