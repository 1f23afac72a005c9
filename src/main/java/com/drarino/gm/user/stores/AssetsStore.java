/*
 * Caches the gold-assets data in one shared store and turns each handled gold-assets action, the
 * token-error type included, into a store change with the same name. Listeners fetch the data with
 * getAssetsModel once the success change arrives.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.AssetsModel;

public class AssetsStore extends Store{

	private static AssetsStore instance;
	public static AssetsStore getInstance() {
		if (instance == null) {
			instance = new AssetsStore();
		}
		return instance;
	}
	private AssetsStore(){}
	
	private AssetsModel assetsModel;
	
	public AssetsModel getAssetsModel() {
		return assetsModel;
	}

	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
		case "gold_assets_action_request_start":
    		emitStoreChange("gold_assets_action_request_start");
    		break;
    	case "gold_assets_action_request_finish":
    		emitStoreChange("gold_assets_action_request_finish");
    		break;
		case "gold_assets_action_request_error":
			emitStoreChange("gold_assets_action_request_error");
			break;
		case "gold_assets_action_request_message":
			// The payload must be a String or null; it travels as the event's second text.
			emitStoreChange("gold_assets_action_request_message", (String)action.getData());
			break;
		case "gold_assets_action_request_success":
			// The success change is sent whether or not the payload is null. With null data,
			// getAssetsModel still returns the previous value, or null if no assets have ever
			// arrived.
			AssetsModel model = (AssetsModel)action.getData();
				if (model!=null){
					assetsModel = model;
				}
			emitStoreChange("gold_assets_action_request_success");
			break;

			case "gold_assets_action_request_token"://token error
				emitStoreChange("gold_assets_action_request_token");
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
