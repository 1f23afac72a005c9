/*
 * Wraps a list of day entries on top of the shared response base type. The list is null until it
 * is set.
 */
package com.drarino.gm.gm_home.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.ArrayList;

public class DaysListModel extends BaseResponseModel {

    private ArrayList<DaysModel> dayList;

    public ArrayList<DaysModel> getDayList() {
        return dayList;
    }

    public void setDayList(ArrayList<DaysModel> dayList) {
        this.dayList = dayList;
    }
}
