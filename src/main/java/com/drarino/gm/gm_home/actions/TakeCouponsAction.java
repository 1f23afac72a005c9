/*
 * Flux action carrying a SimpleResponseModel payload for taking coupons. It is tagged with one of
 * the request-stage type strings below.
 */
package com.drarino.gm.gm_home.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.model.SimpleResponseModel;

public class TakeCouponsAction extends Action<SimpleResponseModel> {

    public TakeCouponsAction(String s, SimpleResponseModel data) {
        super(s, data);
    }

    /**
     * Takes only the type string, for stages without a response.
     */
    public TakeCouponsAction(String s) {
        super(s);
    }

    public static final String ACTION_REQUEST_START = "take_coupons_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "take_coupons_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "take_coupons_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "take_coupons_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "take_coupons_action_request_message";
    /**
     * A separate type for the token case, beyond the usual start, finish, success, error and
     * message.
     */
    public static final String ACTION_REQUEST_TOKEN = "take_coupons_action_request_token";
}
