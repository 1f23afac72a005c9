package com.drarino.gm.user.model;

/**
 * One pawn logistics entry (goods sent or sent back). status is "0" shipped, "1" received, "2"
 * waiting to ship.
 */
public class MyExpressModel {

    private String id;
    private String orderNo;
    private String goodsDesc;
    private String logisticsCompany;
    private String logisticsNo;
    private String sendTime;
    private String senderTel;
    private String sendAddr;
    private String status;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSenderTel() {
        return senderTel;
    }

    public String getSendAddr() {
        return sendAddr;
    }

    public String getStatus() {
        return status;
    }
}
