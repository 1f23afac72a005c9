/*
 * Carries the detail of one investment order as fourteen string fields covering timing, amounts,
 * gold weight, term, rate, coupons, product name, expected return and order type. Every value,
 * including money, rates and dates, is held as text exactly as set. The accessors do no parsing,
 * so any arithmetic or date comparison must convert first. The accessors appear in a different
 * order from the fields, which has no effect on behaviour.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class OrderDetailModel extends BaseResponseModel {

    private String investTime;           //投资时间
    private String interestStartDate;    //开始计息时间
    private String overTime;             //到期兑付时间
    private String investMoney;          //投资金额
    private String goldAmt;              //投入黄金克重
    /**
     * No unit is attached here, so a value such as "90" says nothing about days or months unless
     * the string itself includes one.
     */
    private String timeLimit;            //期限
    private String fixedYearRate;        //年化利率
    private String voucher;              //抵用券
    private String ratCoupon;            //加息券
    /**
     * shouldPay and actualPayment are separate strings. Nothing here derives one from the other
     * using voucher or ratCoupon, so both are shown as given.
     */
    private String shouldPay;            //应付投资金额
    private String actualPayment;        //实付投资金额
    private String productName;          //产品名称
    private String expectedInterest;     //预期收益
    /**
     * A free string with no check against a fixed set of values, so callers that compare it must
     * match the exact text.
     */
    private String orderType;            //订单类型

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getExpectedInterest() {
        return expectedInterest;
    }

    public void setExpectedInterest(String expectedInterest) {
        this.expectedInterest = expectedInterest;
    }

    public String getInvestTime() {
        return investTime;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getInvestMoney() {
        return investMoney;
    }

    public void setInvestMoney(String investMoney) {
        this.investMoney = investMoney;
    }

    public String getInterestStartDate() {
        return interestStartDate;
    }

    public void setInterestStartDate(String interestStartDate) {
        this.interestStartDate = interestStartDate;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public String getGoldAmt() {
        return goldAmt;
    }

    public void setGoldAmt(String goldAmt) {
        this.goldAmt = goldAmt;
    }

    public String getRatCoupon() {
        return ratCoupon;
    }

    public void setRatCoupon(String ratCoupon) {
        this.ratCoupon = ratCoupon;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getFixedYearRate() {
        return fixedYearRate;
    }

    public void setFixedYearRate(String fixedYearRate) {
        this.fixedYearRate = fixedYearRate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
