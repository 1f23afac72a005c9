/*
 * Holds a snapshot of gold amounts, transfer-in protocol details and product identifiers, and
 * extends BaseResponseModel. Each private field has one plain getter and one plain setter. Nothing
 * is computed, validated or cross-checked, so callers always read back exactly what was last set.
 */
package com.drarino.gm.gm_product.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class HuoQiRollModel extends BaseResponseModel {
    /**
     * goldUsableAmt and activeGoldWeight are separate primitive doubles that default to 0.0 when
     * never set, so a zero cannot be told apart from an absent value.
     */
    private double goldUsableAmt;//商城黄金数
    private String protocolName;//转入协议名
    private String protocolId;//转入协议ID
    private String productType;
    private String activeId;//活期宝
    private double activeGoldWeight;//活期克重
    private String productId;
    /**
     * No code here derives residueAmt from the other amounts; it holds only what its setter was
     * given.
     */
    private double residueAmt;

    public double getGoldUsableAmt() {
        return goldUsableAmt;
    }

    public void setGoldUsableAmt(double goldUsableAmt) {
        this.goldUsableAmt = goldUsableAmt;
    }

    public double getResidueAmt() {
        return residueAmt;
    }

    public void setResidueAmt(double residueAmt) {
        this.residueAmt = residueAmt;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public double getActiveGoldWeight() {
        return activeGoldWeight;
    }

    public void setActiveGoldWeight(double activeGoldWeight) {
        this.activeGoldWeight = activeGoldWeight;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
