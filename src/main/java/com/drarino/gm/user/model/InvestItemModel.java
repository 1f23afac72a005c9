/*
 * Describes one investment order: its name, rate, amounts, dates, product name, gold weight and
 * gold income. It is the element type of InvestListModel's product list, so a list of these sits
 * under each product group in AssetsModel.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class InvestItemModel extends BaseResponseModel {
    //在投项目名称
    private String name;
    //年利率
    private String yearRate;
    //投资金额
    private double orderAmt;
    //已赚
    private double dueAmt;
    /**
     * Both dates are plain strings. Nothing here parses them or checks that this start date comes
     * before dueDate.
     */
    private String interestStartDate;

    private String dueDate;
    private String investProductName;
    /**
     * The gold figures are doubles, so sums over many items can pick up binary rounding error.
     * Format them before display.
     */
    private double investGoldWeight;
    private double investGoldIncome;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public double getDueAmt() {
        return dueAmt;
    }

    public void setDueAmt(double dueAmt) {
        this.dueAmt = dueAmt;
    }

    public String getInterestStartDate() {
        return interestStartDate;
    }

    public void setInterestStartDate(String interestStartDate) {
        this.interestStartDate = interestStartDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getInvestProductName() {
        return investProductName;
    }

    public void setInvestProductName(String investProductName) {
        this.investProductName = investProductName;
    }

    public double getInvestGoldWeight() {
        return investGoldWeight;
    }

    public void setInvestGoldWeight(double investGoldWeight) {
        this.investGoldWeight = investGoldWeight;
    }

    public double getInvestGoldIncome() {
        return investGoldIncome;
    }

    public void setInvestGoldIncome(double investGoldIncome) {
        this.investGoldIncome = investGoldIncome;
    }
}
