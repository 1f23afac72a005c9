/*
 * Wraps the list of InvestAccountLogItemModel entries on top of BaseResponseModel. The list is
 * kept by reference and stays null until set.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class InvestAccountLogModel extends BaseResponseModel {

    private List<InvestAccountLogItemModel> investList;

    public List<InvestAccountLogItemModel> getInvestList() {
        return investList;
    }

    public void setInvestList(List<InvestAccountLogItemModel> investList) {
        this.investList = investList;
    }
}
