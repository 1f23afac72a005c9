/*
 * Supplies the type strings for confirming that a return shipment was sent, and wraps an optional
 * payload in the shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * 快递回寄之确认已寄
 */
public class MyExpressBackConfirmAction extends Action {

    /**
     * These values share the my_express_back_confirm prefix, which begins with my_express_back, so
     * a check on that shorter prefix alone would also match them.
     */
    public static final String ACTION_REQUEST_ERROR = "my_express_back_confirm_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "my_express_back_confirm_action_request_finish";
    public static final String ACTION_REQUEST_START = "my_express_back_confirm_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "my_express_back_confirm_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "my_express_back_confirm_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "my_express_back_confirm_action_request_message";


    /**
     * The class extends the raw Action type, so this constructor accepts any Object with no
     * compile-time check of the payload.
     */
    public MyExpressBackConfirmAction(String type, Object data) {
        super(type, data);
    }

    public MyExpressBackConfirmAction(String type) {
        super(type);
    }
}
