/*
 * Keeps the latest authorization result in one shared store and echoes every handled authorize
 * action type, the token-error type among them, to listeners as a store change with the identical
 * name.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.AuthorizeModel;

public class AuthorizeStore extends Store{

	private static AuthorizeStore instance;
	public static AuthorizeStore getInstance() {
		if (instance == null) {
			instance = new AuthorizeStore();
		}
		return instance;
	}
	private AuthorizeStore(){}
	/**
	 * Null until a successful authorize action supplies a non-null model; each later success
	 * overwrites it.
	 */
	private AuthorizeModel model;

	public AuthorizeModel getModel() {
		return model;
	}

	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
		case "authorize_action_request_start":
    		emitStoreChange("authorize_action_request_start");
    		break;
    	case "authorize_action_request_finish":
    		emitStoreChange("authorize_action_request_finish");
    		break;
		case "authorize_action_request_error":
			emitStoreChange("authorize_action_request_error");
			break;
		case "authorize_action_request_message":
			emitStoreChange("authorize_action_request_message", (String)action.getData());
			break;
		case "authorize_action_request_success":
			// The cast throws if the data has another type. A null result sends no success change
			// and keeps the earlier model.
			AuthorizeModel model = (AuthorizeModel) action.getData();
				if (model!=null){
					this.model = model;
					emitStoreChange("authorize_action_request_success");
				}
			break;
			// Token errors get their own change, separate from the general error change, and carry
			// no data.
			case "authorize_action_request_token"://token error
				emitStoreChange("authorize_action_request_token");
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
