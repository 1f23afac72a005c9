/*
 * Wraps one event of a pawn detail request as an Action; its six type strings, prefixed
 * "product_pawn_action_request_", cover start, success, message, error, finish and token, a prefix
 * two PawnConfirmOrderAction types also use, and both constructors forward to Action.
 */
package com.drarino.gm.gm_product.action;

import com.drarino.gm.app.flux.Action;

public class PawnDetailAction extends Action {

    public static final String ACTION_REQUEST_START = "product_pawn_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "product_pawn_action_request_success";
    public static final String ACTION_REQUEST_MESSAGE = "product_pawn_action_request_message";
    public static final String ACTION_REQUEST_ERROR = "product_pawn_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "product_pawn_action_request_finish";
    public static final String ACTION_REQUEST_TOKEN = "product_pawn_action_request_token";

    public PawnDetailAction(String type, Object content) {
        super(type, content);
    }

    public PawnDetailAction(String type) {
        super(type);
    }

}
