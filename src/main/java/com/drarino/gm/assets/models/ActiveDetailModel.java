/*
 * Carries one active item's figures and its gold entries: an id, a weight, total and yesterday's
 * revenue, all kept as text, plus a list of ProductGoldDetailModel. It extends BaseResponseModel,
 * so it also holds whatever that base type declares. The getters and setters only store and return
 * references, with no parsing or checks.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;
import com.drarino.gm.gm_home.models.ProductGoldDetailModel;

import java.util.List;

public class ActiveDetailModel extends BaseResponseModel {

    private String activeId;  //标的id
    private String activeGoldWeight;   //投资金额
    private String activeGoldTotalRevenue;   //标的收益
    private String yesterdayEarnings;   ////昨日收益
    /**
     * The setter keeps the caller's list object and the getter hands back that same object, so
     * changes made through either are seen by both. It stays null until set.
     */
    private List<ProductGoldDetailModel> goldList;   //金子列表

    public String getActiveGoldTotalRevenue() {
        return activeGoldTotalRevenue;
    }

    public void setActiveGoldTotalRevenue(String activeGoldTotalRevenue) {
        this.activeGoldTotalRevenue = activeGoldTotalRevenue;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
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

    public List<ProductGoldDetailModel> getGoldList() {
        return goldList;
    }

    public void setGoldList(List<ProductGoldDetailModel> goldList) {
        this.goldList = goldList;
    }
}
