/*
 * Holds the figures a repayment screen reads: borrowed amount, full and partial amounts payable,
 * the sum still owed, usable balance and a main bank card as text. Each is a plain get/set
 * property, with no arithmetic or checks between them.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * @Description 还款
 */
public class RepaymentModel extends BaseResponseModel {
    /**
     * All amounts are doubles that default to 0.0 when unset, so a missing value cannot be told
     * apart from zero.
     */
    private double borrowMoney;// 借款金额
    private double payableMoney;// 应付款全部还款
    private double payBreakAmt;// 应付款部分还款
    private double residueMoney;// 需追加账单支付
    private double rmbUsableAmt;// 可用余额

    public double getBorrowMoney() {
        return borrowMoney;
    }

    public void setBorrowMoney(double borrowMoney) {
        this.borrowMoney = borrowMoney;
    }

    public double getPayableMoney() {
        return payableMoney;
    }

    public void setPayableMoney(double payableMoney) {
        this.payableMoney = payableMoney;
    }

    public double getPayBreakAmt() {
        return payBreakAmt;
    }

    public void setPayBreakAmt(double payBreakAmt) {
        this.payBreakAmt = payBreakAmt;
    }

    public double getResidueMoney() {
        return residueMoney;
    }

    public void setResidueMoney(double residueMoney) {
        this.residueMoney = residueMoney;
    }

    /**
     * Unlike the amounts, this text field stays null until set.
     */
    private String bankCard;// 主卡详情

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public double getRmbUsableAmt() {
        return rmbUsableAmt;
    }

    public void setRmbUsableAmt(double rmbUsableAmt) {
        this.rmbUsableAmt = rmbUsableAmt;
    }
}
