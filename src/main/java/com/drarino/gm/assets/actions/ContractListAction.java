/*
 * Defines the event types for loading a contract list and builds Action objects that hold a
 * ContractListModel or just a type.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.assets.models.ContractListModel;

public class ContractListAction extends Action<ContractListModel> {

    public static final String ACTION_REQUEST_START = "contract_list_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "contract_list_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "contract_list_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "contract_list_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "contract_list_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "contract_list_action_request_success";

    /**
     * Two extra key strings, kept apart from the event types by their contract_list_ values
     * without the action_request part.
     */
    public static final String CONTRACT_LIST_BORROW_ID = "contract_list_borrow_id";
    /**
     * The value is "contract_list_type" although the constant is called PREVIEW; code reading or
     * writing this key has to go through the constant to match.
     */
    public static final String CONTRACT_LIST_PREVIEW = "contract_list_type";

    public ContractListAction(String type, ContractListModel data) {
        super(type, data);
    }

    public ContractListAction(String type) {
        super(type);
    }

}
