/*
 * Holds one gold account log entry: a title, amounts, a time, a status, a fee, a coupon and a
 * price, all as Strings, plus an int arrowState. The accessors store and return values without
 * conversion, so parsing and formatting stay with the callers.
 */
package com.drarino.gm.assets.models;

public class GoldAccountLogItemModel {

    private String title;
    private String amount;
    private String dealTime;
    /**
     * The only non-String field. As a primitive int it reads 0 when never set, and no range of
     * values is enforced here.
     */
    private int arrowState;
    private String status;
    /**
     * goldAmt, rmbAmt, serviceFee and goldPrice are independent Strings. Nothing here computes one
     * from another, so callers must keep them consistent.
     */
    private String goldAmt;
    private String rmbAmt;
    private String serviceFee;
    private String coupon;
    private String goldPrice;

    public String getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(String goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getRmbAmt() {
        return rmbAmt;
    }

    public void setRmbAmt(String rmbAmt) {
        this.rmbAmt = rmbAmt;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getGoldAmt() {
        return goldAmt;
    }

    public void setGoldAmt(String goldAmt) {
        this.goldAmt = goldAmt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getArrowState() {
        return arrowState;
    }

    public void setArrowState(int arrowState) {
        this.arrowState = arrowState;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
