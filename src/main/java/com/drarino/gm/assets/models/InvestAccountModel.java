/*
 * Carries an investment account response: a list of invest items plus pledge-product values, their
 * earnings and an overall total, all as plain get/set pairs. No figure is derived from another
 * here, so rmbMoney is stored as received and is never checked against pawnRmbMoney plus
 * pledgeRmbMoney.
 */
package com.drarino.gm.assets.models;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.ArrayList;

/**
 * @Description 投资帐户
 */
public class InvestAccountModel extends BaseResponseModel {
    /**
     * Stays null until setInvestList is called, and the getter returns this same list object, so a
     * caller that edits it changes the model.
     */
    private ArrayList<InvestAccountItemModel> investList;//	投资项目
    /**
     * Each amount field defaults to 0.0 when never set, which reads the same as a real zero.
     */
    private double pawnEarnings;//	质押标盈亏
    private double pledgeEarnings;//	质押宝盈亏
    private double pledgeRmbMoney;//	质押宝价值
    private double rmbMoney;//	投资总计
    private double pawnRmbMoney;//	质押标价值

    public ArrayList<InvestAccountItemModel> getInvestList() {
        return investList;
    }

    public void setInvestList(ArrayList<InvestAccountItemModel> investList) {
        this.investList = investList;
    }

    public double getPawnEarnings() {
        return pawnEarnings;
    }

    public void setPawnEarnings(double pawnEarnings) {
        this.pawnEarnings = pawnEarnings;
    }

    public double getPledgeEarnings() {
        return pledgeEarnings;
    }

    public void setPledgeEarnings(double pledgeEarnings) {
        this.pledgeEarnings = pledgeEarnings;
    }

    public double getPledgeRmbMoney() {
        return pledgeRmbMoney;
    }

    public void setPledgeRmbMoney(double pledgeRmbMoney) {
        this.pledgeRmbMoney = pledgeRmbMoney;
    }

    public double getRmbMoney() {
        return rmbMoney;
    }

    public void setRmbMoney(double rmbMoney) {
        this.rmbMoney = rmbMoney;
    }

    public double getPawnRmbMoney() {
        return pawnRmbMoney;
    }

    public void setPawnRmbMoney(double pawnRmbMoney) {
        this.pawnRmbMoney = pawnRmbMoney;
    }
}
