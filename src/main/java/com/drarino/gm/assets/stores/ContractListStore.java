/*
 * Flux store shared by the contract list query and the contract signing request. onAction emits
 * each status type as a store change and forwards message text. It keeps a ContractListModel only
 * from the list query's success, for getModel.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.ContractListModel;

/**
 * @Description 合同列表
 */
public class ContractListStore extends Store {
    private static ContractListStore instance;
    private ContractListModel model;
    private ContractListStore() {
    }
    public static ContractListStore getInstance() {
        if (instance == null) {
            instance = new ContractListStore();
        }
        return instance;
    }
    public ContractListModel getModel() {
        return model;
    }
    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "contract_list_action_request_start":
            case "contract_list_action_request_finish":
            case "contract_list_action_request_error":
            case "contract_list_action_request_token":
            case "sign_contract_action_request_start":
            case "sign_contract_action_request_finish":
            case "sign_contract_action_request_error":
            case "sign_contract_action_request_token":
            // Signing success stores no payload, so after signing the list model stays as it was
            // until a new list query succeeds.
            case "sign_contract_action_request_success":
                emitStoreChange(type);
                break;
            case  "contract_list_action_request_message":
            // Messages from both requests share one path; the data must be a String or the cast
            // throws.
            case  "sign_contract_action_request_message":
                emitStoreChange(type, (String) action.getData());
                break;
            case "contract_list_action_request_success":
                ContractListModel model = (ContractListModel) action.getData();
                // A null list model emits nothing and keeps the earlier model.
                if (model != null) {
                    this.model = model;
                    emitStoreChange(type);
                }
                break;
        }
    }
    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }
    @Override
    public StoreChangeEvent changeEvent(String type, String message) {
        return new StoreChangeEvent(type, message);
    }
}
