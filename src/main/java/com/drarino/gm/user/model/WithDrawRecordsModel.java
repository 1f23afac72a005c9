package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

/**
 * Reply listing the user's withdrawal records.
 */
public class WithDrawRecordsModel extends BaseResponseModel {

    private List<CashListBean> cashList;

    public List<CashListBean> getCashList() {
        return cashList;
    }

    /**
     * One withdrawal record. amount is kept as the server's text.
     */
    public static class CashListBean {

        private String title;
        private String appDate;
        private String amount;
        private String status;

        public String getTitle() {
            return title;
        }

        public String getAppDate() {
            return appDate;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
