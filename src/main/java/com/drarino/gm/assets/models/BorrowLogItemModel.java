/*
 * Holds one entry of a borrowing history as eight String fields, with plain getters and setters
 * and no checks. Unlike BorrowAccountItemModel, its borrowMoney is a String rather than a double,
 * so the two types cannot share numeric handling without parsing.
 */
package com.drarino.gm.assets.models;

public class BorrowLogItemModel {

    /**
     * orderNo and borrowId are distinct identifiers here; neither is derived from the other.
     */
    private String orderNo;
    /**
     * Text only; no code here maps it to or from any code value.
     */
    private String statusName;
    private String borrowType;
    private String borrowDays;
    private String borrowId;
    private String borrowDate;
    private String borrowMoney;
    /**
     * Like every field here, it reads null until set.
     */
    private String pawnType;

    public String getPawnType() {
        return pawnType;
    }

    public void setPawnType(String pawnType) {
        this.pawnType = pawnType;
    }

    public String getBorrowDays() {
        return borrowDays;
    }

    public void setBorrowDays(String borrowDays) {
        this.borrowDays = borrowDays;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public String getBorrowDate() {
        return borrowDate;
    }

    public void setBorrowDate(String borrowDate) {
        this.borrowDate = borrowDate;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBorrowMoney() {
        return borrowMoney;
    }

    public void setBorrowMoney(String borrowMoney) {
        this.borrowMoney = borrowMoney;
    }
}
