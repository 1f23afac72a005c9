/*
 * Caches the city list from the latest successful area-city action and relays each handled
 * area-city action type to listeners as a store change of the same name. All callers share one
 * instance that is created on first use.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.AreaListModel;

public class AreaCityStore extends Store{

	private static AreaCityStore instance;
	public static AreaCityStore getInstance() {
		if (instance == null) {
			instance = new AreaCityStore();
		}
		return instance;
	}
	private AreaCityStore(){}
	/**
	 * Public and also readable through getModel; it is null until the first non-null success
	 * payload.
	 */
	public AreaListModel model;
	public AreaListModel getModel() {
		return model;
	}

	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
		case "area_city_action_request_start":
    		emitStoreChange("area_city_action_request_start");
    		break;
    	case "area_city_action_request_finish":
    		emitStoreChange("area_city_action_request_finish");
    		break;
		case "area_city_action_request_error":
			emitStoreChange("area_city_action_request_error");
			break;
		case "area_city_action_request_message":
			emitStoreChange("area_city_action_request_message", (String) action.getData());
			break;
		case "area_city_action_request_success":
			// The local model shadows the field, hence this.model below. A null payload leaves the
			// cached list unchanged and sends no success change.
			AreaListModel model = (AreaListModel)action.getData();
				if (model!=null){
					this.model = model;
					emitStoreChange("area_city_action_request_success");
				}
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
