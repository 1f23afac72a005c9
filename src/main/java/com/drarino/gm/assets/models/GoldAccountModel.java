/*
 * Summarises a gold account: three GoldOrderListModel groups, a total asset value and four text
 * fields about an active item, on top of BaseResponseModel. The accessors only store and return
 * values, so no total is recomputed from the groups. Each group is a Parcelable GoldOrderListModel
 * and can be passed on by itself.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

public class GoldAccountModel extends BaseResponseModel {

    /**
     * regularList, bullishList and bearishList share one type and are each null until set, so
     * callers must check each one separately.
     */
    private GoldOrderListModel regularList;
    private GoldOrderListModel bullishList;
    private GoldOrderListModel bearishList;
    /**
     * This is a double, so it reads 0.0 when never set, while the neighbouring text fields read
     * null. It is not derived from the GoldOrderListModel totals.
     */
    private double totalAssetAmt;   //金资产估值
    private String activeGoldName;  //名称
    private String activeGoldWeight;   //克重
    private String yesterdayEarnings;   ////昨日收益
    private String activeGoldTotalRevenue;   //总收益

    public String getActiveGoldName() {
        return activeGoldName;
    }

    public void setActiveGoldName(String activeGoldName) {
        this.activeGoldName = activeGoldName;
    }

    public String getActiveGoldWeight() {
        return activeGoldWeight;
    }

    public void setActiveGoldWeight(String activeGoldWeight) {
        this.activeGoldWeight = activeGoldWeight;
    }

    public String getYesterdayEarnings() {
        return yesterdayEarnings;
    }

    public void setYesterdayEarnings(String yesterdayEarnings) {
        this.yesterdayEarnings = yesterdayEarnings;
    }

    public String getActiveGoldTotalRevenue() {
        return activeGoldTotalRevenue;
    }

    public void setActiveGoldTotalRevenue(String activeGoldTotalRevenue) {
        this.activeGoldTotalRevenue = activeGoldTotalRevenue;
    }

    public double getTotalAssetAmt() {
        return totalAssetAmt;
    }

    public void setTotalAssetAmt(double totalAssetAmt) {
        this.totalAssetAmt = totalAssetAmt;
    }

    public GoldOrderListModel getRegularList() {
        return regularList;
    }

    public void setRegularList(GoldOrderListModel regularList) {
        this.regularList = regularList;
    }

    public GoldOrderListModel getBullishList() {
        return bullishList;
    }

    public void setBullishList(GoldOrderListModel bullishList) {
        this.bullishList = bullishList;
    }

    public GoldOrderListModel getBearishList() {
        return bearishList;
    }

    public void setBearishList(GoldOrderListModel bearishList) {
        this.bearishList = bearishList;
    }
}
