/*
 * Holds the figures for fetching gold: a usable amount, an RMB usable amount, and premium and
 * process values as doubles, plus express and useCoupon as strings.
 */
package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

public class FetchGoldInfoModel extends BaseResponseModel {
    /**
     * Primitive doubles default to 0.0 when never set, so a missing value reads the same as a real
     * zero. The two string fields default to null instead.
     */
    private double usableAmt;
    private String express;
    private double premium;
    private double process;
    private double rmbUsableAmt;
    private String useCoupon;

    public double getUsableAmt() {
        return usableAmt;
    }

    public void setUsableAmt(double usableAmt) {
        this.usableAmt = usableAmt;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public double getProcess() {
        return process;
    }

    public void setProcess(double process) {
        this.process = process;
    }

    public double getRmbUsableAmt() {
        return rmbUsableAmt;
    }

    public void setRmbUsableAmt(double rmbUsableAmt) {
        this.rmbUsableAmt = rmbUsableAmt;
    }

    public String getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(String useCoupon) {
        this.useCoupon = useCoupon;
    }
}
