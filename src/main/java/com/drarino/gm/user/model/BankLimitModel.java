/*
 * Describes one bank's limits as text: a single-payment limit, a one-day limit and the bank name.
 * It is the element type of ChargeLimitModel's list and does not extend BaseResponseModel.
 */
package com.drarino.gm.user.model;

public class BankLimitModel {

    private String SingleLimit;
    private String oneDayLimit;
    private String bankName;

    public String getSingleLimit() {
        return SingleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        // Assigned without this. because the field name starts with a capital letter and so
        // differs from the parameter name.
        SingleLimit = singleLimit;
    }

    public String getOneDayLimit() {
        return oneDayLimit;
    }

    public void setOneDayLimit(String oneDayLimit) {
        this.oneDayLimit = oneDayLimit;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
