/*
 * Carries the bound card's data for a recharge: bank name, limit text, last card digits, and the
 * minimum and maximum recharge amounts.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class ChargeBindBankInfo extends BaseResponseModel {
    private String bankName;
    private String cardLimitAmtTxt;
    private String cardNoLast;
    /**
     * Boxed Double, so unlike the primitive amounts in the sibling models it is null when unset.
     * Unboxing a null getter result into a double throws NullPointerException, so check for null
     * first.
     */
    private Double maxRechargeAmt;
    private Double minRechargeAmt;

    public Double getMaxRechargeAmt() {
        return maxRechargeAmt;
    }

    public void setMaxRechargeAmt(Double maxRechargeAmt) {
        this.maxRechargeAmt = maxRechargeAmt;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNoLast() {
        return cardNoLast;
    }

    public void setCardNoLast(String cardNoLast) {
        this.cardNoLast = cardNoLast;
    }

    public String getCardLimitAmtTxt() {
        return cardLimitAmtTxt;
    }

    public void setCardLimitAmtTxt(String cardLimitAmtTxt) {
        this.cardLimitAmtTxt = cardLimitAmtTxt;
    }

    public Double getMinRechargeAmt() {
        return minRechargeAmt;
    }

    public void setMinRechargeAmt(Double minRechargeAmt) {
        this.minRechargeAmt = minRechargeAmt;
    }
}
