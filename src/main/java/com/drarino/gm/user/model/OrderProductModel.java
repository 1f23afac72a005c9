/*
 * Carries one goods order as eleven strings: name, price, actual payment, voucher, picture path,
 * recipient name, phone and address, and the pay, send and over times. It uses the receiver,
 * receiverTel and receiveAddr names found in MyAddressModel but takes nothing from that class.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class OrderProductModel extends BaseResponseModel {
    private String goodsName;
    private String actualPayment;
    private String voucher;
    private String sendTime;
    private String receiver;
    private String receiveAddr;
    /**
     * Returned exactly as stored, with no prefix or check added, so any loading code receives the
     * raw value.
     */
    private String picPath;
    /**
     * Price and payment are separate strings. The amount left after the voucher is not computed
     * here; a caller that needs it must parse the strings and work it out.
     */
    private String goodsPrice;
    /**
     * Pay, send and over times are unparsed strings, and no order among them is enforced. A send
     * time earlier than the pay time would pass through unchanged.
     */
    private String payTime;
    private String receiverTel;
    private String overTime;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
