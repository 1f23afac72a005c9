/*
 * Groups investment orders under one product: a product name, total invested and total earned as
 * doubles, and a list of InvestItemModel orders. AssetsModel holds a list of these.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

/**
 * 在投详情Model
 */
public class InvestListModel extends BaseResponseModel {
    //产品名称
    private String productName;
    //合计在投
    private double investTotalAmt;
    //合计已赚
    private double sumEarnAmt;
    //投资订单列表
    private List<InvestItemModel> productList;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getInvestTotalAmt() {
        return investTotalAmt;
    }

    public void setInvestTotalAmt(double investTotalAmt) {
        this.investTotalAmt = investTotalAmt;
    }

    public double getSumEarnAmt() {
        return sumEarnAmt;
    }

    public void setSumEarnAmt(double sumEarnAmt) {
        this.sumEarnAmt = sumEarnAmt;
    }

    /**
     * The totals are stored apart from this list and are not recomputed from it, so they can
     * differ from the sum of the items if only one side is changed.
     */
    public List<InvestItemModel> getProductList() {
        return productList;
    }

    public void setProductList(List<InvestItemModel> productList) {
        this.productList = productList;
    }
}
