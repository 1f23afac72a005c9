package com.drarino.gm.user.model;

/**
 * The signed-in user's tokens, taken from the login or register reply. AppContext holds it and
 * AppConfig saves it to prefs as JSON with Gson, so the field names are the JSON keys.
 */
public class User {

    private String open_id;
    private String access_token;
    private String refresh_token;
    private String expires_in;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
