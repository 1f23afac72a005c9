/*
 * Wraps a list of CouponsModel entries under couponList. The getter and setter hand over the same
 * list reference.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class MyCouponsModel extends BaseResponseModel {
    private List<CouponsModel> couponList;

    public List<CouponsModel> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponsModel> couponList) {
        this.couponList = couponList;
    }
}
