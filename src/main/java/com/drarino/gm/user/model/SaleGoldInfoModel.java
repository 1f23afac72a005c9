/*
 * Carries the figures for selling gold: a usable amount, a per-sale fee and a gold string. As a
 * Parcelable it can be passed between Android components, and CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.drarino.gm.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarino.gm.app.model.BaseResponseModel;

public class SaleGoldInfoModel extends BaseResponseModel implements Parcelable {
    private double usableAmt;
    private double perSellFee;
    private String sellActiveGold;

    /**
     * Reads the two doubles in the same order that writeToParcel writes them. Both are plain
     * doubles, so swapping the order on either side would silently exchange the amount and the fee
     * instead of throwing.
     */
    protected SaleGoldInfoModel(Parcel in) {
        this.usableAmt = in.readDouble();
        this.perSellFee = in.readDouble();
    }

    public double getUsableAmt() {
        return usableAmt;
    }

    public void setUsableAmt(double usableAmt) {
        this.usableAmt = usableAmt;
    }

    public double getPerSellFee() {
        return perSellFee;
    }

    public void setPerSellFee(double perSellFee) {
        this.perSellFee = perSellFee;
    }

    public String getSellActiveGold() {
        return sellActiveGold;
    }

    public void setSellActiveGold(String sellActiveGold) {
        this.sellActiveGold = sellActiveGold;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(usableAmt);
        dest.writeDouble(perSellFee);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when unparcelling, so it must keep this exact
     * name.
     */
    public static final Parcelable.Creator<SaleGoldInfoModel> CREATOR = new Parcelable.Creator<SaleGoldInfoModel>() {
        @Override
        public SaleGoldInfoModel createFromParcel(Parcel source) {
            return new SaleGoldInfoModel(source);
        }

        @Override
        public SaleGoldInfoModel[] newArray(int size) {
            return new SaleGoldInfoModel[size];
        }
    };
}
