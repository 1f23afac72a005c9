/*
 * Holds the six event type strings of the borrow-confirm request and builds untyped Action objects
 * from a type and an optional payload.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;

public class BorrowConfirmAction extends Action {

    public static final String ACTION_REQUEST_START = "borrow_confirm_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "borrow_confirm_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "borrow_confirm_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "borrow_confirm_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "borrow_confirm_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "borrow_confirm_action_request_success";
    
    /**
     * Extends the raw Action, so data is any Object and receivers cast it to what they expect.
     */
    public BorrowConfirmAction(String type, Object data) {
        super(type, data);
    }

    public BorrowConfirmAction(String type) {
        super(type);
    }

}
