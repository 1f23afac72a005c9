/*
 * Supplies the type strings for the rmb_trade_record request's lifecycle and wraps an untyped
 * payload in the shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * The raw Action supertype lets the constructor take any Object, so code reading the payload has
 * to cast it.
 */
public class RmbTradeRecordAction extends Action {

    public static final String ACTION_REQUEST_ERROR = "rmb_trade_record_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "rmb_trade_record_action_request_finish";
    public static final String ACTION_REQUEST_START = "rmb_trade_record_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "rmb_trade_record_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "rmb_trade_record_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "rmb_trade_record_action_request_message";

    public RmbTradeRecordAction(String type, Object data) {
        super(type, data);
    }

    public RmbTradeRecordAction(String type) {
        // For types that carry no payload.
        super(type);
    }
}
