/*
 * Names the lifecycle event types of the translate-gold request and builds untyped Action objects
 * with or without a payload.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;

public class TranslateGoldAction extends Action {

    public static final String ACTION_REQUEST_START = "translate_gold_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "translate_gold_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "translate_gold_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "translate_gold_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "translate_gold_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "translate_gold_action_request_success";

    /**
     * Any Object can be passed as data here, since the base Action is used without a type
     * argument.
     */
    public TranslateGoldAction(String type, Object data) {
        super(type, data);
    }

    public TranslateGoldAction(String type) {
        super(type);
    }

}
