/*
 * Holds the six event type strings for signing a contract and builds Action objects from a type
 * and an optional payload.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;

public class SignContractAction extends Action {

    public static final String ACTION_REQUEST_START = "sign_contract_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "sign_contract_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "sign_contract_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "sign_contract_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "sign_contract_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "sign_contract_action_request_success";

    /**
     * The raw Action base types the payload as Object, so receivers must cast it.
     */
    public SignContractAction(String type, Object data) {
        super(type, data);
    }

    public SignContractAction(String type) {
        super(type);
    }

}
