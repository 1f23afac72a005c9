/*
 * Forwards card-binding actions to listeners as store changes of the same name and keeps no data.
 * It has a separate error change for sending the phone code, apart from the binding error, plus a
 * token-error change. One shared instance comes from getInstance.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

public class BindBankCardStore extends Store{

	private static BindBankCardStore instance;
	public static BindBankCardStore getInstance() {
		if (instance == null) {
			instance = new BindBankCardStore();
		}
		return instance;
	}
	private BindBankCardStore(){}

	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
		case "bind_bank_card_action_request_start":
    		emitStoreChange("bind_bank_card_action_request_start");
    		break;
    	case "bind_bank_card_action_request_finish":
    		emitStoreChange("bind_bank_card_action_request_finish");
    		break;
		case "bind_bank_card_action_request_error":
			emitStoreChange("bind_bank_card_action_request_error");
			break;
		case "bind_bank_card_action_request_message":
			// Only the message case reads the action data, which must be a String or null, or the
			// cast throws.
			emitStoreChange("bind_bank_card_action_request_message", (String)action.getData());
			break;
		case "bind_bank_card_action_request_success":
			emitStoreChange("bind_bank_card_action_request_success");
			break;
		// Kept apart from the general error so listeners can tell a failed code send from a failed
		// bind.
		case "bind_bank_card_send_phone_code_action_request_error":
			emitStoreChange("bind_bank_card_send_phone_code_action_request_error");
			break;
			case "bind_bank_card_action_request_token"://token error
				emitStoreChange("bind_bank_card_action_request_token");
				break;
		default:
			break;
		}
	}


	@Override
	public StoreChangeEvent changeEvent(String msg) {
		return new StoreChangeEvent(msg);
	}

	@Override
	public StoreChangeEvent changeEvent(String msg, String errorInfo) {
		return new StoreChangeEvent(msg, errorInfo);
	}
}
