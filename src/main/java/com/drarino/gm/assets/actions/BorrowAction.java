/*
 * Lists the start, finish, error, message, token and success type strings for a borrow request,
 * and wraps a SimpleResponseModel payload, or none, under one of them in an Action.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

public class BorrowAction extends Action<SimpleResponseModel> {

    public static final String ACTION_REQUEST_START = "borrow_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "borrow_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "borrow_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "borrow_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "borrow_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "borrow_action_request_success";

    public BorrowAction(String type, SimpleResponseModel data) {
        super(type, data);
    }

    /**
     * Only the type is handed to the base for events that carry no response.
     */
    public BorrowAction(String type) {
        super(type);
    }

}
