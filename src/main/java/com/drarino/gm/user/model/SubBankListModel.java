/*
 * Holds a list of SubBankModel entries, each with a bank code, an area code and a detail name; the
 * list stays null until it is set.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class SubBankListModel extends BaseResponseModel {
    private List<SubBankModel> bankDetailList;

    public List<SubBankModel> getBankDetailList() {
        return bankDetailList;
    }

    public void setBankDetailList(List<SubBankModel> bankDetailList) {
        this.bankDetailList = bankDetailList;
    }
}
