/*
 * Wraps a list of ContractListItemModel entries on top of BaseResponseModel. The setter keeps the
 * caller's list object and the getter returns it unchanged.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class ContractListModel extends BaseResponseModel {

    private List<ContractListItemModel> contractList;

    public List<ContractListItemModel> getContractList() {
        return contractList;
    }

    public void setContractList(List<ContractListItemModel> contractList) {
        this.contractList = contractList;
    }
}
