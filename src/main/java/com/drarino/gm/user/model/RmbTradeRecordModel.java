package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

/**
 * Reply listing the user's cash (RMB) trade records.
 */
public class RmbTradeRecordModel extends BaseResponseModel {

    private List<RmbAccountLogListBean> rmbAccountLogList;

    public List<RmbAccountLogListBean> getRmbAccountLogList() {
        return rmbAccountLogList;
    }

    /**
     * One cash trade record. amount is kept as the server's text.
     */
    public static class RmbAccountLogListBean {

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
