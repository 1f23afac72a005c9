/*
 * Carries the withdrawal setup: the user's bank card list, the allowed cash-out range and a
 * per-time fee.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

public class WithdrawBankInfo extends BaseResponseModel {
    private List<CardDetail> bankCardList; //银行卡列表
    /**
     * The three amounts are boxed Doubles, so each may be null when unset. Unboxing a null getter
     * result into a double throws NullPointerException, so check for null before comparing an
     * amount against the range.
     */
    private Double maxCashAmt; //允许提现 的最大
    private Double minCashAmt; //允许提现 的最小
    private Double perTimeCashFee;

    public List<CardDetail> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<CardDetail> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public Double getMaxCashAmt() {
        return maxCashAmt;
    }

    public void setMaxCashAmt(Double maxCashAmt) {
        this.maxCashAmt = maxCashAmt;
    }

    public Double getMinCashAmt() {
        return minCashAmt;
    }

    public void setMinCashAmt(Double minCashAmt) {
        this.minCashAmt = minCashAmt;
    }

    public Double getPerTimeCashFee() {
        return perTimeCashFee;
    }

    public void setPerTimeCashFee(Double perTimeCashFee) {
        this.perTimeCashFee = perTimeCashFee;
    }
}
