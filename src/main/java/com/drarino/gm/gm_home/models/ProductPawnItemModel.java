/*
 * Plain data holder for one item of the pawnList in ProductPawnModel, with a getter and setter per
 * field and no checks.
 */
package com.drarino.gm.gm_home.models;

/**
 * @Description: 质押拍卖标产品子项
 */

public class ProductPawnItemModel {

    /**
     * Money comes in two forms here: assessMoney is text while totalMoney is a double, so code
     * that compares or adds the two must parse this one first.
     */
    private String assessMoney;

    private String tenderStatus;

    private String picPath;

    private String timeLimit;

    /**
     * A double, whereas the matching rate in ProductPledgeItemModel is a float; copying a value
     * from there widens it without loss, but copying back narrows it.
     */
    private double tenderRate;

    private String title;

    private String pledgeId;

    private double totalMoney;

    public String getAssessMoney() {
        return assessMoney;
    }

    public void setAssessMoney(String assessMoney) {
        this.assessMoney = assessMoney;
    }

    public String getTenderStatus() {
        return tenderStatus;
    }

    public void setTenderStatus(String tenderStatus) {
        this.tenderStatus = tenderStatus;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public double getTenderRate() {
        return tenderRate;
    }

    public void setTenderRate(double tenderRate) {
        this.tenderRate = tenderRate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPledgeId() {
        return pledgeId;
    }

    public void setPledgeId(String pledgeId) {
        this.pledgeId = pledgeId;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
