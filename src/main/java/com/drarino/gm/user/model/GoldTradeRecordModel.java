package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

/**
 * Reply listing the user's gold trade records.
 */
public class GoldTradeRecordModel extends BaseResponseModel {

    private List<GoldAccountLogListBean> goldAccountLogList;

    public List<GoldAccountLogListBean> getGoldAccountLogList() {
        return goldAccountLogList;
    }

    /**
     * One gold trade record. amount is kept as the server's text, as in GoldAccountLogItemModel.
     */
    public static class GoldAccountLogListBean {

        private String title;
        private String amount;
        private String dealTime;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getDealTime() {
            return dealTime;
        }
    }
}
