/*
 * Relays add-address request actions to listeners as store changes with the same names and holds
 * no data of its own. Even the success change carries no payload. getInstance creates one shared
 * instance on first use.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;

public class AddAddressStore extends Store{

	private static AddAddressStore instance;
	/**
	 * Builds the one instance on first call; the private constructor blocks any other.
	 */
	public static AddAddressStore getInstance() {
		if (instance == null) {
			instance = new AddAddressStore();
		}
		return instance;
	}
	private AddAddressStore(){}

	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
		case "add_address_action_request_start":
    		emitStoreChange("add_address_action_request_start");
    		break;
    	case "add_address_action_request_finish":
    		emitStoreChange("add_address_action_request_finish");
    		break;
		case "add_address_action_request_error":
			emitStoreChange("add_address_action_request_error");
			break;
		case "add_address_action_request_success":
				emitStoreChange("add_address_action_request_success");
			break;
			case "add_address_action_request_message":
				// Only the message case forwards the action data, which must be a String or null
				// or the cast throws ClassCastException. Every other handled type ignores the
				// data, and unknown types do nothing.
				emitStoreChange("add_address_action_request_message", (String)action.getData());
				break;
			case "add_address_action_request_token"://token error
				emitStoreChange("add_address_action_request_token");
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
