/*
 * Holds one investment history entry: an expected profit and an amount as doubles, and status,
 * rate, period, title, dates and a picture path as Strings. Fields are set and read only through
 * their accessors, with no validation or derived values.
 */
package com.drarino.gm.assets.models;

public class InvestAccountLogItemModel {

    /**
     * Not calculated from investMoney, tenderRate or approvePeriod here. It holds whatever the
     * setter last received, and 0.0 by default.
     */
    private double expectProfit;
    /**
     * stauts and tenderStauts are separate fields with their own accessors, and each reads null
     * until set.
     */
    private String stauts;
    private String interestDate;
    private double investMoney;
    private String tenderStauts;
    /**
     * The rate is text, so computing a profit from it needs parsing by the caller.
     */
    private String tenderRate;
    private String approvePeriod;
    private String tenderTitle;
    private String payDate;
    private String picPath;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTenderTitle() {
        return tenderTitle;
    }

    public void setTenderTitle(String tenderTitle) {
        this.tenderTitle = tenderTitle;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public double getExpectProfit() {
        return expectProfit;
    }

    public void setExpectProfit(double expectProfit) {
        this.expectProfit = expectProfit;
    }

    public String getInterestDate() {
        return interestDate;
    }

    public void setInterestDate(String interestDate) {
        this.interestDate = interestDate;
    }

    public double getInvestMoney() {
        return investMoney;
    }

    public void setInvestMoney(double investMoney) {
        this.investMoney = investMoney;
    }

    public String getTenderRate() {
        return tenderRate;
    }

    public void setTenderRate(String tenderRate) {
        this.tenderRate = tenderRate;
    }

    public String getApprovePeriod() {
        return approvePeriod;
    }

    public void setApprovePeriod(String approvePeriod) {
        this.approvePeriod = approvePeriod;
    }

    public String getStauts() {
        return stauts;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }

    public String getTenderStauts() {
        return tenderStauts;
    }

    public void setTenderStauts(String tenderStauts) {
        this.tenderStauts = tenderStauts;
    }
}
