/*
 * Wraps the pawnLogisticsList of MyExpressModel entries behind a plain getter and setter. The list
 * is null until it is set.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class MyExpressListModel extends BaseResponseModel {
    private List<MyExpressModel> pawnLogisticsList;

    public List<MyExpressModel> getPawnLogisticsList() {
        return pawnLogisticsList;
    }

    public void setPawnLogisticsList(List<MyExpressModel> pawnLogisticsList) {
        this.pawnLogisticsList = pawnLogisticsList;
    }
}
