/*
 * Wraps one event of a roll request as an Action: six type strings, each prefixed
 * "huo_qi_roll_action_request_", mark its start, success, message, error, finish and token steps,
 * and both constructors pass the type, and content if given, to Action.
 */
package com.drarino.gm.gm_product.action;

import com.drarino.gm.app.flux.Action;

public class HuoQiRollAction extends Action {

    public static final String ACTION_REQUEST_START = "huo_qi_roll_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "huo_qi_roll_action_request_success";
    public static final String ACTION_REQUEST_MESSAGE = "huo_qi_roll_action_request_message";
    public static final String ACTION_REQUEST_ERROR = "huo_qi_roll_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "huo_qi_roll_action_request_finish";
    public static final String ACTION_REQUEST_TOKEN = "huo_qi_roll_action_request_token";

    public HuoQiRollAction(String type, Object content) {
        super(type, content);
    }

    public HuoQiRollAction(String type) {
        super(type);
    }

}
