/*
 * Carries the figures of a pawn order confirmation, and extends BaseResponseModel. It has one
 * plain getter and one plain setter per field and no other logic.
 */
package com.drarino.gm.gm_product.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class PawnConfirmOrderModel extends BaseResponseModel{

    private String id;
    private boolean useCoupon;
    private double rmbUsableAmt;
    private double pawnMoney;
    private int version;
    /**
     * Unlike the primitive amounts, tenderRate is a boxed Double, so it stays null until it is
     * set. A caller that unboxes it into a double while it is null gets a NullPointerException.
     */
    private Double tenderRate;

    public Double getTenderRate() {
        return tenderRate;
    }

    public void setTenderRate(Double tenderRate) {
        this.tenderRate = tenderRate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public double getRmbUsableAmt() {
        return rmbUsableAmt;
    }

    public void setRmbUsableAmt(double rmbUsableAmt) {
        this.rmbUsableAmt = rmbUsableAmt;
    }

    public double getPawnMoney() {
        return pawnMoney;
    }

    public void setPawnMoney(double pawnMoney) {
        this.pawnMoney = pawnMoney;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
