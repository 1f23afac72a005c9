/*
 * Holds the home screen pawn product summary: name, id, year rate, total and assess amounts,
 * picture path and status, all as strings. Nothing is parsed here, so a malformed amount only
 * fails where a caller converts it.
 */
package com.drarino.gm.gm_home.models;

public class HomePawnProductModel {
    private String pawnName;
    private String pawnId;
    private String yearRate;
    /**
     * The total and assess amounts are strings, so callers must parse them before formatting them
     * as numbers.
     */
    private String totalMoney;
    private String picPath;
    /**
     * The status is a free-form string; its values are compared by callers, not checked here.
     */
    private String status;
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

    public String getPawnId() {
        return pawnId;
    }

    public void setPawnId(String pawnId) {
        this.pawnId = pawnId;
    }

    public String getPawnName() {
        return pawnName;
    }

    public void setPawnName(String pawnName) {
        this.pawnName = pawnName;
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
