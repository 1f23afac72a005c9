/*
 * Plain data holder for one entry of the pledgeList in ProductPledgeModel, with a getter and
 * setter per field and no checks. It has the same fields as ProductPawnItemModel plus
 * surplusMoney, but keeps the rate as a float.
 */
package com.drarino.gm.gm_home.models;

/**
 * @Description: 质押活动标产品
 */

public class ProductPledgeItemModel {

    private String assessMoney;

    private String tenderStatus;

    private String title;

    /**
     * A float keeps about seven significant digits, so a rate with more digits is rounded when
     * stored here.
     */
    private float tenderRate;

    private String timeLimit;

    private String picPath;

    private double totalMoney;

    /**
     * Set independently of totalMoney; no relation between the two is enforced here, so code that
     * relies on one staying within the other must check it itself.
     */
    private double surplusMoney;

    private String pledgeId;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getTenderRate() {
        return tenderRate;
    }

    public void setTenderRate(float tenderRate) {
        this.tenderRate = tenderRate;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(double surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public String getPledgeId() {
        return pledgeId;
    }

    public void setPledgeId(String pledgeId) {
        this.pledgeId = pledgeId;
    }
}
