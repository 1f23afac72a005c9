/*
 * Wraps one product-confirm event as an Action: six type strings, all prefixed
 * "product_confirm_action_request_", name the steps of a request from start to finish, and the
 * constructors forward the type, with or without content, to Action.
 */
package com.drarino.gm.gm_product.action;

import com.drarino.gm.app.flux.Action;

public class GProductImmediateBuyAction extends Action {

    public static final String ACTION_REQUEST_START = "product_confirm_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "product_confirm_action_request_success";
    public static final String ACTION_REQUEST_MESSAGE = "product_confirm_action_request_message";
    public static final String ACTION_REQUEST_ERROR = "product_confirm_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "product_confirm_action_request_finish";
    public static final String ACTION_REQUEST_TOKEN = "product_confirm_action_request_token";

    public GProductImmediateBuyAction(String type, Object content) {
        super(type, content);
    }

    public GProductImmediateBuyAction(String type) {
        super(type);
    }

}
