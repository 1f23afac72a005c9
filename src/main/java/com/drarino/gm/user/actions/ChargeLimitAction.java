/*
 * Charge-limit request events and their Action builders, with a ChargeLimitModel as payload. The
 * six types follow the same start, finish, success, error, message and token set as most actions
 * here, under the charge_limit_action_ prefix.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.ChargeLimitModel;

/**
 * 充值限额动作
 */
public class ChargeLimitAction extends Action<ChargeLimitModel> {

    public static final String ACTION_REQUEST_START = "charge_limit_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "charge_limit_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "charge_limit_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "charge_limit_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "charge_limit_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "charge_limit_action_request_token";

    public ChargeLimitAction(String type, ChargeLimitModel data) {
        super(type, data);
    }

    public ChargeLimitAction(String type) {
        super(type);
    }
}
