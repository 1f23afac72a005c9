/*
 * Holds a user summary: gold total and usable amount, RMB usable balance, total earned, total
 * borrowed, phone, real name, message count and bank card number. The types are mixed: the gold
 * total is a string, the other amounts are doubles, and the message count is an int.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class MyDetail extends BaseResponseModel {
    //金条总额
    private String goldTolalAmt;
    //金条可用余额
    private double goldUsableAmt;
    private String phone;
    //人民币可用余额
    private double rmbUsableAmt;
    //合计已赚
    private double totalEarnedAmt;
    //金条折合后累计借
    private double totalBorrowMoney;
    private String realName;
    /**
     * An int that defaults to 0 when unset, so a zero count and an absent count cannot be told
     * apart here.
     */
    private int messageCount;
    //银行卡号
    private String bankCardNo;

    public String getGoldTolalAmt() {
        return goldTolalAmt;
    }

    public void setGoldTolalAmt(String goldTolalAmt) {
        this.goldTolalAmt = goldTolalAmt;
    }

    public double getGoldUsableAmt() {
        return goldUsableAmt;
    }

    public void setGoldUsableAmt(double goldUsableAmt) {
        this.goldUsableAmt = goldUsableAmt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getRmbUsableAmt() {
        return rmbUsableAmt;
    }

    public void setRmbUsableAmt(double rmbUsableAmt) {
        this.rmbUsableAmt = rmbUsableAmt;
    }

    public double getTotalEarnedAmt() {
        return totalEarnedAmt;
    }

    public void setTotalEarnedAmt(double totalEarnedAmt) {
        this.totalEarnedAmt = totalEarnedAmt;
    }

    public double getTotalBorrowMoney() {
        return totalBorrowMoney;
    }

    public void setTotalBorrowMoney(double totalBorrowMoney) {
        this.totalBorrowMoney = totalBorrowMoney;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
