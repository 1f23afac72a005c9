/*
 * Wraps a list of MyOrderItemModel entries under orderList. The getter and setter hand over the
 * same list reference.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class MyOrderListModel extends BaseResponseModel{
    private List<MyOrderItemModel> orderList;

    public List<MyOrderItemModel> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<MyOrderItemModel> orderList) {
        this.orderList = orderList;
    }
}
