/*
 * Wraps a list of BankItemModel entries behind a plain getter and setter. The list stays null
 * until it is set.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class BankListModel extends BaseResponseModel {
    private List<BankItemModel> bankList;

    public List<BankItemModel> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankItemModel> bankList) {
        this.bankList = bankList;
    }
}
