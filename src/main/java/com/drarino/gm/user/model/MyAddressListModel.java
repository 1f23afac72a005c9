/*
 * Wraps the delivery address list of MyAddressModel entries. Because those entries are Parcelable,
 * single addresses from the list can be passed between Android components.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class MyAddressListModel extends BaseResponseModel {
    private List<MyAddressModel> deliveryAddressList;

    public List<MyAddressModel> getDeliveryAddressList() {
        return deliveryAddressList;
    }

    public void setDeliveryAddressList(List<MyAddressModel> deliveryAddressList) {
        this.deliveryAddressList = deliveryAddressList;
    }
}
