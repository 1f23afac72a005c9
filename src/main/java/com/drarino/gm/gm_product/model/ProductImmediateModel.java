/*
 * Describes a product offered for immediate purchase: identity, protocol, rate, interest start and
 * due dates, minimum purchase, remaining gold and money, and an activity price. Members are plain
 * accessors, except that some fields have two sets of accessors sharing the same storage.
 */
package com.drarino.gm.gm_product.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class ProductImmediateModel extends BaseResponseModel {

    private String id;
    private String protocolId;
    private String name;
    private boolean isGoldType;
    private double yearRate;
    private String inerestStartDate;
    private String dueDate;
    private boolean activity;
    private String protocolName;
    /**
     * surplusGold and surplusMoney are stored separately and are derived neither from minBuyAmt
     * nor from each other. All three default to 0.0.
     */
    private double surplusGold;
    private double minBuyAmt;
    private double surplusMoney;
    private double activityPrice;

    public double getMinBuyAmt() {
        return minBuyAmt;
    }

    public void setMinBuyAmt(double minBuyAmt) {
        this.minBuyAmt = minBuyAmt;
    }

    /**
     * isGoldType and isIsGoldType both read the single isGoldType field, and setGoldType and
     * setIsGoldType both write it. Either pair therefore sees changes made through the other.
     */
    public boolean isGoldType() {
        return isGoldType;
    }

    public void setGoldType(boolean goldType) {
        isGoldType = goldType;
    }

    /**
     * There are two setYearRate overloads. This one takes a primitive double; the Double overload
     * unboxes its argument, so passing null to it throws a NullPointerException.
     */
    public void setYearRate(double yearRate) {
        this.yearRate = yearRate;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsGoldType() {
        return isGoldType;
    }

    public void setIsGoldType(boolean isGoldType) {
        this.isGoldType = isGoldType;
    }

    public double getYearRate() {
        return yearRate;
    }

    /**
     * A Double argument, including a literal null, selects this overload. A null argument fails on
     * unboxing when it is assigned to the primitive field.
     */
    public void setYearRate(Double yearRate) {
        this.yearRate = yearRate;
    }

    public String getInerestStartDate() {
        return inerestStartDate;
    }

    public void setInerestStartDate(String inerestStartDate) {
        this.inerestStartDate = inerestStartDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public boolean isActivity() {
        return activity;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }

    public double getSurplusGold() {
        return surplusGold;
    }

    public void setSurplusGold(double surplusGold) {
        this.surplusGold = surplusGold;
    }

    public double getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(double surplusMoney) {
        this.surplusMoney = surplusMoney;
    }
}
