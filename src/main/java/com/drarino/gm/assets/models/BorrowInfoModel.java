package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * Reply with the borrower's details that prefill the borrow form, and the protocol name.
 */
public class BorrowInfoModel extends BaseResponseModel {

    private String name;
    private String idNum;
    private String mobilePhone;
    private String protocolName;

    public String getName() {
        return name;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getProtocolName() {
        return protocolName;
    }
}
