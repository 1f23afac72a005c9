/*
 * Caches the charge records from the last successful fetch in one shared store. Each handled
 * charge-records action type, token errors included, reaches listeners as a store change with the
 * same name. Each success replaces the cached records outright rather than adding to them.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.ChargeRecordsModel;

public class ChargeRecordStore extends Store{

	private static ChargeRecordStore instance;

	public ChargeRecordsModel getChargeRecordsModel() {
		return chargeRecordsModel;
	}

	/**
	 * Declared after its getter; null until the first non-null success.
	 */
	private ChargeRecordsModel chargeRecordsModel;

	public static ChargeRecordStore getInstance() {
		if (instance == null) {
			instance = new ChargeRecordStore();
		}
		return instance;
	}
	private ChargeRecordStore(){}

	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
			case "charge_records_action_request_start":
				emitStoreChange("charge_records_action_request_start");
				break;
			case "charge_records_action_request_finish":
				emitStoreChange("charge_records_action_request_finish");
				break;
			case "charge_records_action_request_error":
				emitStoreChange("charge_records_action_request_error");
				break;
			case "charge_records_action_request_message":
				// The message data must be a String or null, or the cast throws.
				emitStoreChange("charge_records_action_request_message", (String) action.getData());
				break;
			case "charge_records_action_request_success":
				// A null payload is ignored: nothing is assigned and no success change is sent.
				ChargeRecordsModel model = (ChargeRecordsModel)action.getData();
					if (model!=null){
						chargeRecordsModel = model;
						emitStoreChange("charge_records_action_request_success");
					}
				break;
			case "charge_records_action_request_token"://token error
				emitStoreChange("charge_records_action_request_token");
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
