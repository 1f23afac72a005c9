/*
 * Holds the result of a picture upload (a path, an id and a res_code text) on top of whatever
 * BaseResponseModel declares. All three are Strings stored and returned as given, and are null
 * until set.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

public class ImgUploadMode extends BaseResponseModel {

    private String picPath;
    private String picId;
    private String res_code;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getRes_code() {
        return res_code;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }
}
