/*
 * Supplies the type strings for the account opening request's lifecycle and wraps an untyped
 * payload in the shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * 开户
 */
public class OpenAccountAction extends Action {

    /**
     * Each value carries the open_account prefix, which keeps it distinct from the other actions'
     * types.
     */
    public static final String ACTION_REQUEST_ERROR = "open_account_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "open_account_action_request_finish";
    public static final String ACTION_REQUEST_START = "open_account_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "open_account_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "open_account_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "open_account_action_request_message";


    /**
     * The raw Action supertype means any Object is accepted as the payload, so code reading the
     * payload has to cast it.
     */
    public OpenAccountAction(String type, Object data) {
        super(type, data);
    }

    public OpenAccountAction(String type) {
        super(type);
    }
}
