/*
 * Names the gold-trade-record request events and wraps one in an Action. The raw Action type is
 * extended, so the payload is typed only as Object and carries no record model type in this class.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * 黄金交易记录动作
 */
public class GoldTradeRecordAction extends Action {

    public static final String ACTION_REQUEST_START = "gold_trade_record_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "gold_trade_record_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "gold_trade_record_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "gold_trade_record_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "gold_trade_record_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "gold_trade_record_action_request_token";

    public GoldTradeRecordAction(String type, Object data) {
        super(type, data);
    }

    public GoldTradeRecordAction(String type) {
        super(type);
    }
}
