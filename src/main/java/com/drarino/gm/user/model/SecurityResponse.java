package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * Reply of login and register: the tokens that become the signed-in User.
 */
public class SecurityResponse extends BaseResponseModel {

    private String open_id;
    private String access_token;
    private String refresh_token;
    private String expires_in;

    public String getOpen_id() {
        return open_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
