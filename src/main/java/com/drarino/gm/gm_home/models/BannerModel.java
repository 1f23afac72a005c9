/*
 * Carries one banner's picture path, id string, forward URL and sharing title and description. All
 * of them are unvalidated strings with plain getters and setters, and each is null until set.
 */
package com.drarino.gm.gm_home.models;

public class BannerModel {
    private String picPath;
    private String nid;
    private String forwardUrl;
    private String shareDesc;
    /**
     * The field and its accessors are spelled shareTittle, so any code that binds by property name
     * has to use that spelling.
     */
    private String shareTittle;

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareTittle() {
        return shareTittle;
    }

    public void setShareTittle(String shareTittle) {
        this.shareTittle = shareTittle;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}
