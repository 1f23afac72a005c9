/*
 * Wraps the list of GoldAccountLogItemModel entries on top of BaseResponseModel. The list is held
 * by reference and is null until a setter supplies it.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class GoldAccountLogModel extends BaseResponseModel {

    private List<GoldAccountLogItemModel> goldAccountLogList;

    public List<GoldAccountLogItemModel> getGoldAccountLogList() {
        return goldAccountLogList;
    }

    public void setGoldAccountLogList(List<GoldAccountLogItemModel> goldAccountLogList) {
        this.goldAccountLogList = goldAccountLogList;
    }
}
