/*
 * Authorization request events, each wrapped in an Action on request. Because the raw Action type
 * is extended, the two-argument constructor accepts any Object as payload with no compile-time
 * type check.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * 认证动作
 */
public class AuthorizeAction extends Action {

    public static final String ACTION_REQUEST_START = "authorize_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "authorize_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "authorize_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "authorize_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "authorize_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "authorize_action_request_token";

    public AuthorizeAction(String type, Object data) {
        super(type, data);
    }

    public AuthorizeAction(String type) {
        super(type);
    }
}
