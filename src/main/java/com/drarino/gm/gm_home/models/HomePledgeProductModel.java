/*
 * Holds the home screen pledge product summary: status, name, id, year rate, total and assess
 * amounts, and picture path, all as strings. No parsing or validation happens here, so each value
 * stays exactly as set, and null until then.
 */
package com.drarino.gm.gm_home.models;

public class HomePledgeProductModel {
    /**
     * The status is a free-form string and is not checked against any set of values here.
     */
    private String status;
    private String pledgeName;
    private String pledgeId;
    /**
     * The rate and amounts are strings, so a caller must parse them before any numeric formatting.
     */
    private String yearRate;
    private String totalMoney;
    private String picPath;
    private String assessMoney;

    public String getAssessMoney() {
        return assessMoney;
    }

    public void setAssessMoney(String assessMoney) {
        this.assessMoney = assessMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPledgeId() {
        return pledgeId;
    }

    public void setPledgeId(String pledgeId) {
        this.pledgeId = pledgeId;
    }

    public String getPledgeName() {
        return pledgeName;
    }

    public void setPledgeName(String pledgeName) {
        this.pledgeName = pledgeName;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
