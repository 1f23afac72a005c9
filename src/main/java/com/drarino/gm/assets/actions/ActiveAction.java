/*
 * Names the six event types of the active-gold request, start through success, and builds Action
 * objects that carry one of them with an optional untyped payload.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;

public class ActiveAction extends Action {

    public static final String ACTION_REQUEST_START = "active_gold_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "active_gold_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "active_gold_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "active_gold_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "active_gold_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "active_gold_action_request_success";

    /**
     * The raw Action base takes the payload as Object, so receivers have to cast it themselves.
     */
    public ActiveAction(String type, Object data) {
        super(type, data);
    }

    public ActiveAction(String type) {
        super(type);
    }

}
