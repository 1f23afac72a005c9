/*
 * Holds the bank list from the last successful bank-list action in a single shared store and
 * forwards each handled bank-list action type as a store change of the same name. Listeners read
 * the list through getBankListModel.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.BankListModel;

public class BankListStore extends Store{

	private static BankListStore instance;
	/**
	 * Creates the instance on first call; all callers then share the same instance and list.
	 */
	public static BankListStore getInstance() {
		if (instance == null) {
			instance = new BankListStore();
		}
		return instance;
	}
	private BankListStore(){}
	
	/**
	 * Null until the first success that carries a non-null list.
	 */
	private BankListModel bankListModel;
	
	public BankListModel getBankListModel() {
		return bankListModel;
	}

	@Override
	public void onAction(Action action) {
		switch (action.getType()) {
		case "bank_list_action_request_start":
    		emitStoreChange("bank_list_action_request_start");
    		break;
    	case "bank_list_action_request_finish":
    		emitStoreChange("bank_list_action_request_finish");
    		break;
		case "bank_list_action_request_error":
			emitStoreChange("bank_list_action_request_error");
			break;
		case "bank_list_action_request_message":
			emitStoreChange("bank_list_action_request_message", (String)action.getData());
			break;
		case "bank_list_action_request_success":
			// A null list keeps the previous one and sends no success change.
			BankListModel model = (BankListModel) action.getData();
				if (model!=null){
					bankListModel = model;
					emitStoreChange("bank_list_action_request_success");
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
