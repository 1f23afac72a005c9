/*
 * Describes one borrowing record: identifiers, dates, money figures, borrower details, an address
 * reference and a nested BorrowExpressModel. Each field is read and written only through its plain
 * getter and setter, with no validation, conversion or shared state. Most money figures are
 * Strings while borrowMoney is a double, so callers that compute with the others must parse them
 * and handle null or malformed text themselves.
 */
package com.drarino.gm.assets.models;

public class BorrowAccountItemModel {

    private String borrowId;
    private String borrowDays;
    private String approveMoney;
    private String borrowerName;
    private String applyDate;
    private String idNumber;
    /**
     * This is a nested object rather than a name string, and it is null until set, so callers
     * reading its fields must check it first.
     */
    private BorrowExpressModel expressCompany;
    /**
     * Kept apart from expressCompany; nothing here ties the two together, so setting one does not
     * update the other.
     */
    private String expressId;
    private String expressDate;
    private String borrowType;
    /**
     * The only numeric field here. As a primitive it reads 0.0 when never set, whereas the String
     * amounts read null, so an unset value looks different depending on the field.
     */
    private double borrowMoney;
    /**
     * Free text with no set of allowed values enforced here; any comparison on it is up to the
     * caller.
     */
    private String status;
    private String serviceFee;
    private String loanMoney;
    private String borrowTypeCode;
    private String contractMoney;
    private String addr;
    /**
     * addr and addrId are independent fields, and the setters never keep them consistent with each
     * other.
     */
    private String addrId;

    public double getBorrowMoney() {
        return borrowMoney;
    }

    public void setBorrowMoney(double borrowMoney) {
        this.borrowMoney = borrowMoney;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBorrowDays() {
        return borrowDays;
    }

    public void setBorrowDays(String borrowDays) {
        this.borrowDays = borrowDays;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public BorrowExpressModel getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(BorrowExpressModel expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressDate() {
        return expressDate;
    }

    public void setExpressDate(String expressDate) {
        this.expressDate = expressDate;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getBorrowTypeCode() {
        return borrowTypeCode;
    }

    public void setBorrowTypeCode(String borrowTypeCode) {
        this.borrowTypeCode = borrowTypeCode;
    }

    public String getApproveMoney() {
        return approveMoney;
    }

    public void setApproveMoney(String approveMoney) {
        this.approveMoney = approveMoney;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }
}
