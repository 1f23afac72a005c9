/*
 * Describes a pawn-backed borrowing listing: listing numbers and amounts, borrower and collateral
 * details, picture paths, and collateral spec rows held as key/value pairs in the nested
 * BorrowPawnPropListBean. Most members are plain get/set pairs with no validation. The three tpp
 * members are the exception: they are stored as strings but read back as booleans that are true
 * only for the string "1".
 */
package com.drarino.gm.gm_product.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class PawnDetailModel extends BaseResponseModel {

    private String borrowNo;//资产标编号
    /**
     * borrowMoney and assessMoney are set independently and both default to 0.0. No code here
     * compares the listing amount with the collateral valuation.
     */
    private double borrowMoney;//发布标的金额
    private String idNum;//身份证号
    private String publishTime;//发布标的时间
    private String collateral;//抵押物名称
    private String location;//抵押物所在地
    private double assessMoney;//抵押物评估金额
    private String borrowType;//标的类型
    private String deadline;//借款期限
    private String borrowerName;//借款人
    private String protocolName;//抵押借款协议
    private String collateralDesc;
    /**
     * picPath and borrowPawnPropList keep the list reference they are given and stay null until
     * set, so callers that iterate over them must handle null.
     */
    private List<String> picPath;//抵押物图片
    private List<BorrowPawnPropListBean> borrowPawnPropList;//动产规格
    private String tenderTitle;
    private double tenderRate;

    /**
     * These fields keep the raw string passed to each setter. No getter returns that string; only
     * the boolean views below expose it.
     */
    private String tppTenderAuth;
    private String tppRepayAuth;
    private String tppStatus;

    /**
     * Yields true only when tppTenderAuth equals "1"; null, "0", "true" or any other value gives
     * false. Calling equals on the literal keeps a null field from throwing.
     */
    public boolean getTppTenderAuth() {
        return "1".equals(tppTenderAuth);
    }

    public void setTppTenderAuth(String tppTenderAuth) {
        this.tppTenderAuth = tppTenderAuth;
    }

    /**
     * Uses the same rule as getTppTenderAuth: "1" maps to true, and anything else, including null,
     * maps to false.
     */
    public boolean getTppRepayAuth() {
        return "1".equals(tppRepayAuth);
    }

    public void setTppRepayAuth(String tppRepayAuth) {
        this.tppRepayAuth = tppRepayAuth;
    }

    /**
     * Applies the same "1"-only rule to tppStatus. For example, setTppStatus("1") makes this
     * return true, and setTppStatus(null) makes it return false.
     */
    public boolean getTppStatus() {
        return "1".equals(tppStatus);
    }

    public void setTppStatus(String tppStatus) {
        this.tppStatus = tppStatus;
    }

    public double getTenderRate() {
        return tenderRate;
    }

    public void setTenderRate(double tenderRate) {
        this.tenderRate = tenderRate;
    }

    public String getCollateralDesc() {
        return collateralDesc;
    }

    public void setCollateralDesc(String collateralDesc) {
        this.collateralDesc = collateralDesc;
    }

    public String getTenderTitle() {
        return tenderTitle;
    }

    public void setTenderTitle(String tenderTitle) {
        this.tenderTitle = tenderTitle;
    }

    public String getBorrowNo() {
        return borrowNo;
    }

    public void setBorrowNo(String borrowNo) {
        this.borrowNo = borrowNo;
    }

    public double getBorrowMoney() {
        return borrowMoney;
    }

    public void setBorrowMoney(double borrowMoney) {
        this.borrowMoney = borrowMoney;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCollateral() {
        return collateral;
    }

    public void setCollateral(String collateral) {
        this.collateral = collateral;
    }

    public double getAssessMoney() {
        return assessMoney;
    }

    public void setAssessMoney(double assessMoney) {
        this.assessMoney = assessMoney;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public List<String> getPicPath() {
        return picPath;
    }

    public void setPicPath(List<String> picPath) {
        this.picPath = picPath;
    }

    public List<BorrowPawnPropListBean> getBorrowPawnPropList() {
        return borrowPawnPropList;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public void setBorrowPawnPropList(List<BorrowPawnPropListBean> borrowPawnPropList) {
        this.borrowPawnPropList = borrowPawnPropList;
    }

    /**
     * Holds one collateral spec line as a key/value pair of strings, kept exactly as the setters
     * received them. It is a separate type from PlegdeDetailModel.BorrowPawnPropListBean even
     * though the members match, so a list of one type cannot be assigned where the other is
     * expected.
     */
    public static class BorrowPawnPropListBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
