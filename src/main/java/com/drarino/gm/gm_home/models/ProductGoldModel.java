/*
 * Response model holding five separate lists of ProductGoldDetailModel, one per product group, on
 * top of whatever BaseResponseModel carries. Every field starts null and is filled only through
 * its setter, so a group the response leaves out stays null rather than empty.
 */
package com.drarino.gm.gm_home.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class ProductGoldModel extends BaseResponseModel {

    private List<ProductGoldDetailModel> activityList; // 活动标

    private List<ProductGoldDetailModel> regularList;  // 定期理财

    private List<ProductGoldDetailModel> bullishList;  // 看涨享盈

    private List<ProductGoldDetailModel> bearishList;  // 看跌享盈

    private List<ProductGoldDetailModel> currentList;  // 活钱管理

    /**
     * Each getter returns the stored list itself, not a copy, so a caller's changes show up in
     * this model; check for null before iterating.
     */
    public List<ProductGoldDetailModel> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ProductGoldDetailModel> activityList) {
        this.activityList = activityList;
    }

    public List<ProductGoldDetailModel> getRegularList() {
        return regularList;
    }

    public void setRegularList(List<ProductGoldDetailModel> regularList) {
        this.regularList = regularList;
    }

    public List<ProductGoldDetailModel> getBullishList() {
        return bullishList;
    }

    public void setBullishList(List<ProductGoldDetailModel> bullishList) {
        this.bullishList = bullishList;
    }

    public List<ProductGoldDetailModel> getBearishList() {
        return bearishList;
    }

    public void setBearishList(List<ProductGoldDetailModel> bearishList) {
        this.bearishList = bearishList;
    }

    public List<ProductGoldDetailModel> getCurrentList() {
        return currentList;
    }

    public void setCurrentList(List<ProductGoldDetailModel> currentList) {
        this.currentList = currentList;
    }
}
