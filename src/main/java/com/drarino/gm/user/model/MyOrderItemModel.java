package com.drarino.gm.user.model;

/**
 * One order in the user's order list. The amounts are text, shown as they are; click is false when
 * the order has no detail screen.
 */
public class MyOrderItemModel {

    private String id;
    private String orderNo;
    private String orderAmt;
    private String realPayAmt;
    private String orderTime;
    private String productName;
    private String status;
    private String orderType;
    private boolean click;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getRealPayAmt() {
        return realPayAmt;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getProductName() {
        return productName;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderType() {
        return orderType;
    }

    public boolean isClick() {
        return click;
    }
}
