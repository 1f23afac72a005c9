/*
 * Carries an app update description: version code and name, a path, a message, a hash string, a
 * force flag and a size, all held as strings. Two getters convert on read: the force flag comes
 * back as a boolean and the size as a long, so callers never see the raw text for those two
 * fields.
 */
package com.drarino.gm.user.model;

import android.text.TextUtils;

import com.drarino.gm.app.model.BaseResponseModel;

public class AppUpdateModel extends BaseResponseModel {
    private String versionCode;
    private String versionName;
    private String path;
    private String updMessage;
    private String hashCode;
    private String isForceUpd;
    private String appSize;

    public String getUpdMessage() {
        return updMessage;
    }

    public void setUpdMessage(String updMessage) {
        this.updMessage = updMessage;
    }

    /**
     * True only when the stored string is exactly "1"; null, "0", "true" or " 1" all give false.
     * Calling equals on the literal keeps a null field from throwing.
     */
    public boolean getIsForceUpd() {
        return "1".equals(isForceUpd);
    }

    public void setIsForceUpd(String isForceUpd) {
        this.isForceUpd = isForceUpd;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Parses the stored string on every call. Null or empty yields 1 rather than 0, so "2048"
     * gives 2048 and "" gives 1. A non-numeric or out-of-range value such as "2.5" makes
     * Long.parseLong throw NumberFormatException.
     */
    public long getAppSize() {
        return !TextUtils.isEmpty(appSize) ? Long.parseLong(appSize) : 1;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }
}
