/*
 * Response model pairing the list of pawn items with a list of DaysModel entries; both fields stay
 * null until their setters run.
 */
package com.drarino.gm.gm_home.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 典当标
 */

public class ProductPawnModel extends BaseResponseModel {

    private List<ProductPawnItemModel> pawnList;

    private ArrayList<DaysModel> dayList;

    public List<ProductPawnItemModel> getPawnList() {
        return pawnList;
    }

    public void setPawnList(List<ProductPawnItemModel> pawnList) {
        this.pawnList = pawnList;
    }

    /**
     * Returns the concrete ArrayList held here, not a copy.
     */
    public ArrayList<DaysModel> getDayList() {
        return dayList;
    }

    public void setDayList(ArrayList<DaysModel> dayList) {
        this.dayList = dayList;
    }
}
