/*
 * Holds an order payment summary: receiver name, phone and address, goods amount, freight, order
 * total, usable balance, bound card details, a coupon flag, an order id and a version. It is a
 * plain holder that computes nothing, so the total is whatever the response sends. In the sample
 * above, 89 for goods plus 13 for freight gives the 102 total.
 */
package com.drarino.gm.mall.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class MallPayModel extends BaseResponseModel {

    /**
     * bankCardLast : null
     * bankName : null
     * freight : 13
     * goodsAmt : 89
     * id : 68e80085-976c-4b81-8ac8-a32a63ba5c9d
     * receiveAddr : null
     * receiver : null
     * receiverTel : null
     * rmbUsabledAmt : 0.0
     * totalOrderAmt : 102
     * useCoupon : null
     * version : 0
     */
    private String bankCardLast;
    /**
     * The bank name and last card digits may be null, as in the sample, so check them before
     * display.
     */
    private String bankName;
    private double freight;
    private double goodsAmt;
    private String id;
    private String receiveAddr;
    private String receiver;
    private String receiverTel;
    private double rmbUsabledAmt;
    /**
     * Amounts are doubles, so exact cents are not guaranteed. Format with two decimals when
     * showing them, as the list adapter does for prices.
     */
    private double totalOrderAmt;
    /**
     * Boxed so that a missing value stays null, as in the sample. Unboxing a null Boolean to
     * boolean throws a NullPointerException, so test for null first.
     */
    private Boolean useCoupon;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns the boxed value, which may be null. Prefer Boolean.TRUE.equals on the result over
     * unboxing it.
     */
    public Boolean getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public String getBankCardLast() {
        return bankCardLast;
    }

    public void setBankCardLast(String bankCardLast) {
        this.bankCardLast = bankCardLast;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getGoodsAmt() {
        return goodsAmt;
    }

    public void setGoodsAmt(double goodsAmt) {
        this.goodsAmt = goodsAmt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public double getRmbUsabledAmt() {
        return rmbUsabledAmt;
    }

    public void setRmbUsabledAmt(double rmbUsabledAmt) {
        this.rmbUsabledAmt = rmbUsabledAmt;
    }

    public double getTotalOrderAmt() {
        return totalOrderAmt;
    }

    public void setTotalOrderAmt(double totalOrderAmt) {
        this.totalOrderAmt = totalOrderAmt;
    }

}
