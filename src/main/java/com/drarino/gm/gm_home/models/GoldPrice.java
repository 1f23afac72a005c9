package com.drarino.gm.gm_home.models;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * Reply with the current gold price, in yuan per gram. It is a float because callers assign it to
 * float fields.
 */
public class GoldPrice extends BaseResponseModel {

    private float price;

    public float getPrice() {
        return price;
    }
}
