/*
 * Caches charge-limit data from the last successful charge-limit action in a shared store created
 * on first use. Each handled charge-limit action type, including token errors, reaches listeners
 * as a store change of the same name. Listeners read the limits with getModel after the success
 * change.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.ChargeLimitModel;

public class ChargeLimitStore extends Store {

	private static ChargeLimitStore instance;
	public static ChargeLimitStore getInstance() {
		if (instance == null) {
			instance = new ChargeLimitStore();
		}
		return instance;
	}
	private ChargeLimitStore(){}
	/**
	 * Stays null until a success action brings a non-null model.
	 */
	private ChargeLimitModel model;

	public ChargeLimitModel getModel() {
		return model;
	}

	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
		case "charge_limit_action_request_start":
    		emitStoreChange("charge_limit_action_request_start");
    		break;
    	case "charge_limit_action_request_finish":
    		emitStoreChange("charge_limit_action_request_finish");
    		break;
		case "charge_limit_action_request_error":
			emitStoreChange("charge_limit_action_request_error");
			break;
		case "charge_limit_action_request_message":
			emitStoreChange("charge_limit_action_request_message", (String)action.getData());
			break;
		case "charge_limit_action_request_success":
			// The cast throws for any other data type. Null data leaves model untouched and sends
			// no success change.
			ChargeLimitModel chargeLimitModel = (ChargeLimitModel) action.getData();
			if (chargeLimitModel != null) {
				model = chargeLimitModel;
				emitStoreChange("charge_limit_action_request_success");
			}
			break;
			
		case "charge_limit_action_request_token"://token error
			emitStoreChange("charge_limit_action_request_token");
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
