/*
 * Describes a gold stock product: its identity, yearly rate, term, purchase limits and amounts,
 * plus display texts for fees, interest, risk and transfer. Every text and amount is a plain
 * get/set pair with no derivation. The only logic is in the three tpp getters, which turn stored
 * strings into booleans that are true just for "1".
 */
package com.drarino.gm.gm_product.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class ProGoldStockDetailModel extends BaseResponseModel {

    private String id;
    private String name;
    /**
     * yearRate and timeLimit are primitives, so unset values read 0.0 and 0 rather than null.
     */
    private double yearRate;
    private int timeLimit;
    /**
     * The Txt fields and productIntroduction are free-form strings kept exactly as given. None is
     * parsed or formatted here, and each is null until it is set.
     */
    private String endtimeTxt;
    private String goldRaseTxt;
    private String interestCalcuTxt;
    private String earnStructureTxt;
    private String interestGrantTxt;
    private String buyFeeTxt;
    private String riskWarnTxt;
    private String productIntroduction;
    private String sellFeeTxt;
    private String productType;
    /**
     * minBuyAmt, totalAmt, sellAmt and remainAmt are stored independently, and remainAmt is not
     * computed as totalAmt minus sellAmt. A response with totalAmt 1000 and sellAmt 300 therefore
     * keeps whatever remainAmt it was given.
     */
    private double minBuyAmt;
    private double totalAmt;
    private double sellAmt;
    private double remainAmt;
    private String productGoldTypeTxt;
    private String transferTxt;
    /**
     * activeGold is a primitive boolean, so it defaults to false; it is read through isActiveGold
     * rather than a get method.
     */
    private boolean activeGold;

    /**
     * These strings can be written but never read back as text; only the boolean getters below
     * expose them.
     */
    private String tppTenderAuth;
    private String tppRepayAuth;
    private String tppStatus;

    /**
     * True only when tppTenderAuth is exactly "1"; null, "0", or "1" with a leading space all give
     * false. Calling equals on the literal first avoids a NullPointerException.
     */
    public boolean getTppTenderAuth() {
        return "1".equals(tppTenderAuth);
    }

    public void setTppTenderAuth(String tppTenderAuth) {
        this.tppTenderAuth = tppTenderAuth;
    }

    /**
     * Applies the same exact "1" test to tppRepayAuth.
     */
    public boolean getTppRepayAuth() {
        return "1".equals(tppRepayAuth);
    }

    public void setTppRepayAuth(String tppRepayAuth) {
        this.tppRepayAuth = tppRepayAuth;
    }

    /**
     * Applies the same exact "1" test to tppStatus.
     */
    public boolean getTppStatus() {
        return "1".equals(tppStatus);
    }

    public void setTppStatus(String tppStatus) {
        this.tppStatus = tppStatus;
    }

    public String getSellFeeTxt() {
        return sellFeeTxt;
    }

    public void setSellFeeTxt(String sellFeeTxt) {
        this.sellFeeTxt = sellFeeTxt;
    }

    public String getInterestCalcuTxt() {
        return interestCalcuTxt;
    }

    public void setInterestCalcuTxt(String interestCalcuTxt) {
        this.interestCalcuTxt = interestCalcuTxt;
    }

    public String getGoldRaseTxt() {
        return goldRaseTxt;
    }

    public void setGoldRaseTxt(String goldRaseTxt) {
        this.goldRaseTxt = goldRaseTxt;
    }

    public String getBuyFeeTxt() {
        return buyFeeTxt;
    }

    public void setBuyFeeTxt(String buyFeeTxt) {
        this.buyFeeTxt = buyFeeTxt;
    }

    public String getEndtimeTxt() {
        return endtimeTxt;
    }

    public void setEndtimeTxt(String endtimeTxt) {
        this.endtimeTxt = endtimeTxt;
    }

    public boolean isActiveGold() {
        return activeGold;
    }

    public void setActiveGold(boolean activeGold) {
        this.activeGold = activeGold;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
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

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public double getMinBuyAmt() {
        return minBuyAmt;
    }

    public void setMinBuyAmt(double minBuyAmt) {
        this.minBuyAmt = minBuyAmt;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(double totalAmt) {
        this.totalAmt = totalAmt;
    }

    public double getSellAmt() {
        return sellAmt;
    }

    public void setSellAmt(double sellAmt) {
        this.sellAmt = sellAmt;
    }

    public double getRemainAmt() {
        return remainAmt;
    }

    public void setRemainAmt(double remainAmt) {
        this.remainAmt = remainAmt;
    }

    public String getProductGoldTypeTxt() {
        return productGoldTypeTxt;
    }

    public void setProductGoldTypeTxt(String productGoldTypeTxt) {
        this.productGoldTypeTxt = productGoldTypeTxt;
    }

    public String getEarnStructureTxt() {
        return earnStructureTxt;
    }

    public void setEarnStructureTxt(String earnStructureTxt) {
        this.earnStructureTxt = earnStructureTxt;
    }

    public String getInterestGrantTxt() {
        return interestGrantTxt;
    }

    public void setInterestGrantTxt(String interestGrantTxt) {
        this.interestGrantTxt = interestGrantTxt;
    }

    public String getRiskWarnTxt() {
        return riskWarnTxt;
    }

    public void setRiskWarnTxt(String riskWarnTxt) {
        this.riskWarnTxt = riskWarnTxt;
    }

    public String getProductIntroduction() {
        return productIntroduction;
    }

    public void setProductIntroduction(String productIntroduction) {
        this.productIntroduction = productIntroduction;
    }

    public String getTransferTxt() {
        return transferTxt;
    }

    public void setTransferTxt(String transferTxt) {
        this.transferTxt = transferTxt;
    }
}
