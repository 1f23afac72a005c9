/*
 * Holds the event-type strings for adding a delivery address and wraps one of them, optionally
 * with data, in a flux Action. The class extends the raw Action type, so any Object may be passed
 * as the payload.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * 添加收货地址动作
 */
public class AddAddressAction extends Action {

    public static final String ACTION_REQUEST_START = "add_address_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "add_address_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "add_address_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "add_address_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "add_address_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "add_address_action_request_token";


    public AddAddressAction(String type, Object data) {
        super(type, data);
    }

    public AddAddressAction(String type) {
        super(type);
    }
}
