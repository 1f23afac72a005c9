package com.drarino.gm.app.model;

/**
 * Fields every server reply carries: err_code 0 on success, else an error code with its text.
 */
public class BaseResponseModel {

    private int err_code;
    private String err_msg;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }
}
