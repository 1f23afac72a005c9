/*
 * Holds three status strings, tppTenderAuth, tppRepayAuth and bindBank, stored and returned as
 * given. Unlike AppUpdateModel's force flag, nothing here turns them into booleans, so callers
 * must compare the raw values themselves.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class AuthorizeModel extends BaseResponseModel {
    private String tppTenderAuth;
    private String tppRepayAuth;
    private String bindBank;

    public String getTppTenderAuth() {
        return tppTenderAuth;
    }

    public void setTppTenderAuth(String tppTenderAuth) {
        this.tppTenderAuth = tppTenderAuth;
    }

    public String getTppRepayAuth() {
        return tppRepayAuth;
    }

    public void setTppRepayAuth(String tppRepayAuth) {
        this.tppRepayAuth = tppRepayAuth;
    }

    public String getBindBank() {
        return bindBank;
    }

    public void setBindBank(String bindBank) {
        this.bindBank = bindBank;
    }
}
