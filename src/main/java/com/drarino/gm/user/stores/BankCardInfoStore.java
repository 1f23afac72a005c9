/*
 * Caches bank card details from the last successful fetch in one shared store and relays bank-card
 * actions to listeners as store changes with the same names. It also forwards change-card and
 * unbind results, which carry a text payload but never alter the cached info. After an unbind,
 * getInfo still returns the details cached before it.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.BankCardInfo;

public class BankCardInfoStore extends Store{

	private static BankCardInfoStore instance;
	public static BankCardInfoStore getInstance() {
		if (instance == null) {
			instance = new BankCardInfoStore();
		}
		return instance;
	}
	private BankCardInfoStore(){}
	
	private BankCardInfo info;

	public BankCardInfo getInfo() {
		return info;
	}

	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
		case "bank_card_info_action_request_start":
    		emitStoreChange("bank_card_info_action_request_start");
    		break;
    	case "bank_card_info_action_request_finish":
    		emitStoreChange("bank_card_info_action_request_finish");
    		break;
		case "bank_card_info_action_request_error":
			emitStoreChange("bank_card_info_action_request_error");
			break;
		case "bank_card_info_action_request_message":
			emitStoreChange("bank_card_info_action_request_message", (String)action.getData());
			break;
			case "bank_card_info_action_request_change_success":
				// Change and unbind successes pass their payload on as the event's second text;
				// the data must be a String or null, or the cast throws.
				emitStoreChange("bank_card_info_action_request_change_success", (String)action.getData());
				break;
			case "bank_card_info_action_request_unbind_success":
				emitStoreChange("bank_card_info_action_request_unbind_success", (String)action.getData());
				break;
		case "bank_card_info_action_request_success":
			// Only this case updates info, and only with a non-null payload; the success change is
			// sent after the assignment.
			BankCardInfo model = (BankCardInfo) action.getData();
				if (model!=null){
					info = model;
					emitStoreChange("bank_card_info_action_request_success");
				}
			break;
		case "bank_card_info_action_request_token"://token error
			emitStoreChange("bank_card_info_action_request_token");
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
