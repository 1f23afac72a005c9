package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

/**
 * Reply listing the user's recharge records.
 */
public class ChargeRecordsModel extends BaseResponseModel {

    private List<RechargeListBean> rechargeList;

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    /**
     * One recharge record. amount is a double because it is shown with %.2f.
     */
    public static class RechargeListBean {

        private String title;
        private String appDate;
        private double amount;
        private String status;

        public String getTitle() {
            return title;
        }

        public String getAppDate() {
            return appDate;
        }

        public double getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
