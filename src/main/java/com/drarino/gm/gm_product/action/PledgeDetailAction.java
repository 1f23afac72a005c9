/*
 * Wraps one event of a pledge detail request as an Action; its six type strings, prefixed
 * "product_pledge_action_request_", cover start, success, message, error, finish and token, a
 * prefix four PledgeConfirmOrderAction types share, and both constructors forward to Action.
 */
package com.drarino.gm.gm_product.action;

import com.drarino.gm.app.flux.Action;

public class PledgeDetailAction extends Action {

    public static final String ACTION_REQUEST_START = "product_pledge_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "product_pledge_action_request_success";
    public static final String ACTION_REQUEST_MESSAGE = "product_pledge_action_request_message";
    public static final String ACTION_REQUEST_ERROR = "product_pledge_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "product_pledge_action_request_finish";
    public static final String ACTION_REQUEST_TOKEN = "product_pledge_action_request_token";

    public PledgeDetailAction(String type, Object content) {
        super(type, content);
    }

    public PledgeDetailAction(String type) {
        super(type);
    }

}
