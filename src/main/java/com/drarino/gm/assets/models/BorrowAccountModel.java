/*
 * Groups a list of borrowing records with a list of BorrowExpressModel options, an address id and
 * two flags, on top of whatever BaseResponseModel declares. The lists are stored by reference and
 * stay null until set.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class BorrowAccountModel extends BaseResponseModel {

    private List<BorrowAccountItemModel> borrowList;
    private List<BorrowExpressModel> expressList;
    /**
     * Separate from the addrId each BorrowAccountItemModel carries; nothing here links them.
     */
    private String addrId;
    /**
     * Both openAccount and authorization are primitive booleans, so they read false when never
     * set.
     */
    private boolean openAccount;
    private boolean authorization;

    public List<BorrowAccountItemModel> getBorrowList() {
        return borrowList;
    }

    public void setBorrowList(List<BorrowAccountItemModel> borrowList) {
        this.borrowList = borrowList;
    }

    public List<BorrowExpressModel> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<BorrowExpressModel> expressList) {
        this.expressList = expressList;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public boolean isOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(boolean openAccount) {
        this.openAccount = openAccount;
    }

    public boolean isAuthorization() {
        return authorization;
    }

    public void setAuthorization(boolean authorization) {
        this.authorization = authorization;
    }
}
