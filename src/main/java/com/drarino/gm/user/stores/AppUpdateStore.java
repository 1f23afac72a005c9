/*
 * Tracks two flows in one shared store: fetching update information, whose successful result is
 * cached as model, and downloading the update, whose latest progress is cached as progress. Each
 * handled action re-emits its own type as a store change, so listeners read getModel or
 * getProgress after the matching change. The download flow has no error or message case here, so
 * such types reach the default and are dropped.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.AppUpdateModel;

public class AppUpdateStore extends Store {

	private static AppUpdateStore instance;
	public static AppUpdateStore getInstance() {
		if (instance == null) {
			instance = new AppUpdateStore();
		}
		return instance;
	}
	private AppUpdateStore(){}
	private AppUpdateModel model;
	/**
	 * Last reported download progress, starting at 0; its unit is whatever the progress action
	 * carries.
	 */
	private long progress;
	
	
	
	public AppUpdateModel getModel() {
		return model;
	}
	public long getProgress() {
		return progress;
	}
	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
		case "app_update_info_action_request_start":
    		emitStoreChange("app_update_info_action_request_start");
    		break;
    	case "app_update_info_action_request_finish":
    		emitStoreChange("app_update_info_action_request_finish");
    		break;
		case "app_update_info_action_request_error":
			emitStoreChange("app_update_info_action_request_error");
			break;
		case "app_update_info_action_request_message":
			emitStoreChange("app_update_info_action_request_message", (String)action.getData());
			break;
		case "app_update_info_action_request_success":
				// A null payload keeps the previous update info and sends no success change.
				AppUpdateModel update = (AppUpdateModel) action.getData();
				if (update != null) {
					model = update;
					emitStoreChange("app_update_info_action_request_success");
				}
			break;
		case "app_download_action_request_start":
    		emitStoreChange("app_download_action_request_start");
    		break;
    	case "app_download_action_request_finish":
    		emitStoreChange("app_download_action_request_finish");
    		break;
		case "app_download_action_request_progress":
			// The data must be a non-null Long: another type throws on the cast, and null throws
			// on unboxing. Progress is stored before the change is emitted, so a listener calling
			// getProgress sees the new value.
			progress = (Long)action.getData();
			emitStoreChange("app_download_action_request_progress");
			break;
		case "app_download_action_request_success":
			emitStoreChange("app_download_action_request_success");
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
