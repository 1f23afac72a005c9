package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * What card binding needs to know about the user: whether a trade password is set, and the real
 * name and ID number already on file (null when none).
 */
public class BankCardInfo extends BaseResponseModel {

    private boolean payPassword;
    private String realName;
    private String idNum;

    public boolean isPayPassword() {
        return payPassword;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNum() {
        return idNum;
    }
}
