package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * Contact details shown on the about-us screen. wxSubscibeNo keeps the server's spelling.
 */
public class AboutUsModel extends BaseResponseModel {

    private String wxServiceNo;
    private String wxSubscibeNo;
    private String qq;
    private String email;
    private String website;

    public String getWxServiceNo() {
        return wxServiceNo;
    }

    public String getWxSubscibeNo() {
        return wxSubscibeNo;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }
}
