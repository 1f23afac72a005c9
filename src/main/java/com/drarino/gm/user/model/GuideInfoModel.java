/*
 * Groups a gold price, a passWord string, tppStatus and two tpp authorization values, all kept as
 * strings exactly as set.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class GuideInfoModel extends BaseResponseModel {
    /**
     * Kept as a string rather than a number, so callers must parse it before any arithmetic; this
     * class does no parsing or formatting.
     */
    private String goldPrice;
    private String passWord;
    private String tppStatus;
    private String tppRepayAuth;
    private String tppTenderAuth;


    public String getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(String goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getTppStatus() {
        return tppStatus;
    }

    public void setTppStatus(String tppStatus) {
        this.tppStatus = tppStatus;
    }

    public String getTppRepayAuth() {
        return tppRepayAuth;
    }

    public void setTppRepayAuth(String tppRepayAuth) {
        this.tppRepayAuth = tppRepayAuth;
    }

    public String getTppTenderAuth() {
        return tppTenderAuth;
    }

    public void setTppTenderAuth(String tppTenderAuth) {
        this.tppTenderAuth = tppTenderAuth;
    }
}
