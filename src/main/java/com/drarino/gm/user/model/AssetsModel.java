/*
 * Holds an asset summary as four double totals plus a list of InvestListModel entries, each of
 * which carries its own list of InvestItemModel orders. The data therefore forms three levels:
 * summary, product group and individual order. Every accessor reads or replaces a field directly,
 * with no conversion or rounding.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class AssetsModel extends BaseResponseModel {
    //金条的总市值
    private double totalAssetAmt;
    //折合人民币
    private double assetWorth;
    //可用余额
    private double usableAmt;
    //合计已赚
    private double totalEarnAmt;
    /**
     * Null until set. The getter returns this same list object, so changes made through it are
     * seen by every other holder of this model.
     */
    private List<InvestListModel> assetList;

    public double getTotalAssetAmt() {
        return totalAssetAmt;
    }

    public void setTotalAssetAmt(double totalAssetAmt) {
        this.totalAssetAmt = totalAssetAmt;
    }

    public double getAssetWorth() {
        return assetWorth;
    }

    public void setAssetWorth(double assetWorth) {
        this.assetWorth = assetWorth;
    }

    public double getUsableAmt() {
        return usableAmt;
    }

    public void setUsableAmt(double usableAmt) {
        this.usableAmt = usableAmt;
    }

    public List<InvestListModel> getAssetList() {
        return assetList;
    }

    public void setAssetList(List<InvestListModel> assetList) {
        this.assetList = assetList;
    }

    public double getTotalEarnAmt() {
        return totalEarnAmt;
    }

    public void setTotalEarnAmt(double totalEarnAmt) {
        this.totalEarnAmt = totalEarnAmt;
    }
}
