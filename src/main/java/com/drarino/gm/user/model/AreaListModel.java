/*
 * Wraps a list of AreaModel entries. The field is named fuyouCityCodeList, while the accessors
 * expose it as getAreaList and setAreaList and pass the same list reference through.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class AreaListModel extends BaseResponseModel {
    private List<AreaModel> fuyouCityCodeList;

    public List<AreaModel> getAreaList() {
        return fuyouCityCodeList;
    }

    public void setAreaList(List<AreaModel> fuyouCityCodeList) {
        this.fuyouCityCodeList = fuyouCityCodeList;
    }
}
