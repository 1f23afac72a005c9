/*
 * Holds one group of gold orders (a name, three totals and a list of GoldOrderModel entries) and
 * lets Android move it through a Parcel. The Parcel constructor and writeToParcel must keep the
 * same order: a String, three doubles, then the typed list. The nested list is rebuilt through
 * GoldOrderModel.CREATOR, so the layouts of both classes have to stay in step.
 */
package com.drarino.gm.assets.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoldOrderListModel implements Parcelable {

    private String productName;
    private double goldTotalAmt;
    private double investTotalAmt;
    private double sumEarnAmt;
    private List<GoldOrderModel> productList;

    protected GoldOrderListModel(Parcel in) {
        productName = in.readString();
        goldTotalAmt = in.readDouble();
        investTotalAmt = in.readDouble();
        sumEarnAmt = in.readDouble();
        // Expects the length-prefixed list written by writeTypedList. A null list comes back as
        // null rather than as an empty list.
        productList = in.createTypedArrayList(GoldOrderModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeDouble(goldTotalAmt);
        dest.writeDouble(investTotalAmt);
        dest.writeDouble(sumEarnAmt);
        dest.writeTypedList(productList);
    }

    @Override
    public int describeContents() {
        // Returning 0 signals that the contents carry no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR. newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<GoldOrderListModel> CREATOR = new Creator<GoldOrderListModel>() {
        @Override
        public GoldOrderListModel createFromParcel(Parcel in) {
            return new GoldOrderListModel(in);
        }

        @Override
        public GoldOrderListModel[] newArray(int size) {
            return new GoldOrderListModel[size];
        }
    };

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getGoldTotalAmt() {
        return goldTotalAmt;
    }

    public void setGoldTotalAmt(double goldTotalAmt) {
        this.goldTotalAmt = goldTotalAmt;
    }

    public double getInvestTotalAmt() {
        return investTotalAmt;
    }

    public void setInvestTotalAmt(double investTotalAmt) {
        this.investTotalAmt = investTotalAmt;
    }

    public double getSumEarnAmt() {
        return sumEarnAmt;
    }

    public void setSumEarnAmt(double sumEarnAmt) {
        this.sumEarnAmt = sumEarnAmt;
    }

    public List<GoldOrderModel> getProductList() {
        return productList;
    }

    public void setProductList(List<GoldOrderModel> productList) {
        this.productList = productList;
    }
}
