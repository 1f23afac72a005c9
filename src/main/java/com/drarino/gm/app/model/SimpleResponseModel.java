package com.drarino.gm.app.model;

/**
 * A reply with no data of its own: res_code 1 when the request did what it asked, and its message.
 */
public class SimpleResponseModel extends BaseResponseModel {

    private int res_code;
    private String res_msg;

    public int getRes_code() {
        return res_code;
    }

    public String getRes_msg() {
        return res_msg;
    }
}
