package com.drarino.gm.gm_product.model;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * Reply of an online pay request. resultCode "1" means paid and "2" means resultMsg holds a
 * payment page URL. phone, bankName and cardNoLast fill the SMS code dialog.
 */
public class ProductOnLinePayModel extends BaseResponseModel {

    private String resultCode;
    private String resultMsg;
    private String phone;
    private String bankName;
    private String cardNoLast;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getPhone() {
        return phone;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNoLast() {
        return cardNoLast;
    }
}
