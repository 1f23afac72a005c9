/*
 * Carries the state of a product order at payment confirmation: order identity and status, price
 * and rate, dates, payment method, usable balances, a bank card summary, and the seconds left
 * before the order lapses. All members are plain accessors with no validation or derivation. Two
 * fields are nullable Booleans, so an unknown state can be told apart from false. Two interest
 * start date strings are stored side by side.
 */
package com.drarino.gm.gm_product.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class ProductConfirmPayModel extends BaseResponseModel {

    private String orderId;
    private String status;
    private String statusTxt;
    private String name;
    private String orderTime;
    private String payTime;
    /**
     * goldPrice and yearRate default to 0.0 when unset, so a zero may mean the value was absent.
     */
    private double goldPrice;
    private String payType;
    private String goldAmtTxt;
    private double yearRate;
    private String dueDate;
    /**
     * inerestStartDate and interestStartDate are independent fields, each with its own accessors.
     * Setting one leaves the other unchanged, so reading one never sees a value stored in the
     * other.
     */
    private String inerestStartDate;//开始计息时间
    private String interestStartDate;
    /**
     * activeGoldPay is a string, not a boolean, and no getter here interprets its content.
     */
    private String activeGoldPay;//支付金额是否包含活期宝
    private String productType;
    private int timeLimit;
    /**
     * This is read through getUseCoupon, which returns the boxed value. Callers must check for
     * null before unboxing, or a NullPointerException follows.
     */
    private Boolean useCoupon;//null、false、true
    /**
     * orderAmt, rmbUsableAmt and goldUsableAmt are independent doubles that default to 0.0. No
     * method compares the order amount with either balance.
     */
    private double orderAmt;
    private double rmbUsableAmt;
    private double goldUsableAmt;
    private String bankName;
    private String bankCardLast;
    /**
     * isActivity is a nullable Boolean whose accessors are named getActivity and setActivity,
     * without the "is" prefix. An unset value reads as null, not false.
     */
    private Boolean isActivity;
    /**
     * This is a plain int captured when the model was filled, and nothing here counts it down. A
     * value of 120 stays 120 until setRemainValidSecs is called again.
     */
    private int remainValidSecs;//订单有效剩余时间（秒）

    public Boolean getActivity() {
        return isActivity;
    }

    public void setActivity(Boolean activity) {
        isActivity = activity;
    }

    public String getInerestStartDate() {
        return inerestStartDate;
    }

    public void setInerestStartDate(String inerestStartDate) {
        this.inerestStartDate = inerestStartDate;
    }

    public String getInterestStartDate() {
        return interestStartDate;
    }

    public void setInterestStartDate(String interestStartDate) {
        this.interestStartDate = interestStartDate;
    }

    public String getActiveGoldPay() {
        return activeGoldPay;
    }

    public void setActiveGoldPay(String activeGoldPay) {
        this.activeGoldPay = activeGoldPay;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Boolean getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public double getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(double goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getGoldAmtTxt() {
        return goldAmtTxt;
    }

    public void setGoldAmtTxt(String goldAmtTxt) {
        this.goldAmtTxt = goldAmtTxt;
    }

    public double getYearRate() {
        return yearRate;
    }

    public void setYearRate(double yearRate) {
        this.yearRate = yearRate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public double getRmbUsableAmt() {
        return rmbUsableAmt;
    }

    public void setRmbUsableAmt(double rmbUsableAmt) {
        this.rmbUsableAmt = rmbUsableAmt;
    }

    public double getGoldUsableAmt() {
        return goldUsableAmt;
    }

    public void setGoldUsableAmt(double goldUsableAmt) {
        this.goldUsableAmt = goldUsableAmt;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardLast() {
        return bankCardLast;
    }

    public void setBankCardLast(String bankCardLast) {
        this.bankCardLast = bankCardLast;
    }

    public int getRemainValidSecs() {
        return remainValidSecs;
    }

    public void setRemainValidSecs(int remainValidSecs) {
        this.remainValidSecs = remainValidSecs;
    }
}
