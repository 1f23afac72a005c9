/*
 * Response model adding one long, uploadingDate, to BaseResponseModel; the field is public, so it
 * can also be read without the getter.
 */
package com.drarino.gm.gm_home.models;

import com.drarino.gm.app.model.BaseResponseModel;

public class UploadContactModel extends BaseResponseModel {

    public long uploadingDate;

    public long getUploadingDate() {
        return uploadingDate;
    }

    public void setUploadingDate(long uploadingDate) {
        this.uploadingDate = uploadingDate;
    }
}
