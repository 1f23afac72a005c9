/*
 * Describes one gold product: id, name, year rate, extra rate, notes, issue number, sold-out flag,
 * current gold price and product type. The year rate is a primitive double and the sold-out flag a
 * primitive boolean, so when unset they read as 0.0 and false rather than null. Every other field
 * is a String and reads as null until set.
 */
package com.drarino.gm.gm_home.models;

public class ProductGoldDetailModel {
    private String id;   //产品id
    private String name;
    /**
     * A missing rate and a real rate of zero look the same, because a primitive double cannot be
     * null.
     */
    private double yearRate;   //年化收益率
    /**
     * Unlike yearRate, this rate is kept as a string and needs its own parsing before numeric use.
     */
    private String appendYearRate;  //加息收益
    private String productDescribe;   //理财备注
    private String periodsNo;   //期号
    /**
     * isSellOut follows the boolean getter naming, which gives bean tools the property name
     * sellOut.
     */
    private boolean sellOut;   //是否卖完
    private String actGoldPrice;  //活期金价
    private String productType;   //产品类型

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getActGoldPrice() {
        return actGoldPrice;
    }

    public void setActGoldPrice(String actGoldPrice) {
        this.actGoldPrice = actGoldPrice;
    }

    public boolean isSellOut() {
        return sellOut;
    }

    public void setSellOut(boolean sellOut) {
        this.sellOut = sellOut;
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

    public double getYearRate() {
        return yearRate;
    }

    public void setYearRate(double yearRate) {
        this.yearRate = yearRate;
    }

    public String getAppendYearRate() {
        return appendYearRate;
    }

    public void setAppendYearRate(String appendYearRate) {
        this.appendYearRate = appendYearRate;
    }

    public String getProductDescribe() {
        return productDescribe;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    public String getPeriodsNo() {
        return periodsNo;
    }

    public void setPeriodsNo(String periodsNo) {
        this.periodsNo = periodsNo;
    }
}
