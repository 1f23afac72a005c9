package com.drarino.gm.gm_product.model;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * Reply with what the pledge order confirmation needs: the amount still open, the usable cash, the
 * rate, coupon availability, the order version and the bound card.
 */
public class PledgeConfirmOrderModel extends BaseResponseModel {

    private double leftMoney;
    private double rmbUsableAmt;
    private Double tenderRate;
    private boolean useCoupon;
    private int version;
    private String bankName;
    private String bankCardLast;

    public double getLeftMoney() {
        return leftMoney;
    }

    public double getRmbUsableAmt() {
        return rmbUsableAmt;
    }

    public Double getTenderRate() {
        return tenderRate;
    }

    public boolean getUseCoupon() {
        return useCoupon;
    }

    public int getVersion() {
        return version;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardLast() {
        return bankCardLast;
    }
}
