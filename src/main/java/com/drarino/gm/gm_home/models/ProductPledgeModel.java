/*
 * Response model pairing the list of pledge items with a list of DaysModel entries, laid out like
 * ProductPawnModel; both fields stay null until set.
 */
package com.drarino.gm.gm_home.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  质押标
 */

public class ProductPledgeModel extends BaseResponseModel {

    private List<ProductPledgeItemModel> pledgeList;

    private ArrayList<DaysModel> dayList;

    public List<ProductPledgeItemModel> getPledgeList() {
        return pledgeList;
    }

    public void setPledgeList(List<ProductPledgeItemModel> pledgeList) {
        this.pledgeList = pledgeList;
    }

    /**
     * Hands back the stored ArrayList itself, not a copy.
     */
    public ArrayList<DaysModel> getDayList() {
        return dayList;
    }

    public void setDayList(ArrayList<DaysModel> dayList) {
        this.dayList = dayList;
    }
}
