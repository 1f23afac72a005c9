/*
 * Names the six lifecycle event types for loading the borrow log and builds Action objects
 * carrying a BorrowLogModel or only the type.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.BorrowLogModel;

public class BorrowLogAction extends Action<BorrowLogModel> {

    public static final String ACTION_REQUEST_START = "borrow_log_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "borrow_log_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "borrow_log_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "borrow_log_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "borrow_log_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "borrow_log_action_request_success";

    /**
     * The generic parameter fixes the payload to BorrowLogModel, so passing another model type
     * fails at compile time.
     */
    public BorrowLogAction(String type, BorrowLogModel data) {
        super(type, data);
    }

    public BorrowLogAction(String type) {
        super(type);
    }

}
