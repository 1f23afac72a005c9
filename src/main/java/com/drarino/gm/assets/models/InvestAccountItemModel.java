/*
 * Describes one investment record: money and earnings as doubles, plus status, period, rate,
 * dates, titles, identifiers and a picture path as Strings. The accessors only store and return
 * values, so nothing here computes earnings from investMoney and tenderRate. Callers must parse
 * the rate text themselves.
 */
package com.drarino.gm.assets.models;

public class InvestAccountItemModel {

    /**
     * A primitive double that reads 0.0 until set, while the String fields read null.
     */
    private double investMoney;
    /**
     * statusDesc and status are independent. Setting one never changes the other, so both must be
     * set together to stay consistent.
     */
    private String statusDesc;
    private String status;
    private String approvePeriod;
    private String borrowType;
    private String interestDate;
    private String tenderRate;
    /**
     * contractId, borrowId and id are three separate identifiers; none is derived from another
     * here.
     */
    private String contractId;
    private String tenderTitle;
    private String borrowId;
    private String id;
    /**
     * payDate and interestDate are plain text, and no date parsing or ordering between them is
     * enforced.
     */
    private String payDate;
    private String picPath;
    /**
     * Also a double defaulting to 0.0. Its value comes only from the setter, not from any
     * calculation in this class.
     */
    private double earnings;

    public double getEarnings() {
        return earnings;
    }

    public void setEarnings(double earnings) {
        this.earnings = earnings;
    }

    public String getTenderRate() {
        return tenderRate;
    }

    public void setTenderRate(String tenderRate) {
        this.tenderRate = tenderRate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getApprovePeriod() {
        return approvePeriod;
    }

    public void setApprovePeriod(String approvePeriod) {
        this.approvePeriod = approvePeriod;
    }

    public String getInterestDate() {
        return interestDate;
    }

    public void setInterestDate(String interestDate) {
        this.interestDate = interestDate;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public double getInvestMoney() {
        return investMoney;
    }

    public void setInvestMoney(double investMoney) {
        this.investMoney = investMoney;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }
}
