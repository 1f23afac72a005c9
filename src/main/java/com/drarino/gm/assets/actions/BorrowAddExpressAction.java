/*
 * Defines the event types for adding express info to a borrow and builds Action objects carrying a
 * SimpleResponseModel result or just the type.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

public class BorrowAddExpressAction extends Action<SimpleResponseModel> {

    /**
     * These values leave out the word "request" that the constant names keep, so listeners should
     * compare against the constants rather than hand-typed strings.
     */
    public static final String ACTION_REQUEST_START = "borrow_add_express_info_action_start";
    public static final String ACTION_REQUEST_FINISH = "borrow_add_express_info_action_finish";
    public static final String ACTION_REQUEST_ERROR = "borrow_add_express_info_action_error";
    public static final String ACTION_REQUEST_MESSAGE = "borrow_add_express_info_action_message";
    public static final String ACTION_REQUEST_TOKEN = "borrow_add_express_info_action_token";
    public static final String ACTION_REQUEST_SUCCESS = "borrow_add_express_info_action_success";

    public BorrowAddExpressAction(String type, SimpleResponseModel data) {
        super(type, data);
    }

    public BorrowAddExpressAction(String type) {
        super(type);
    }

}
