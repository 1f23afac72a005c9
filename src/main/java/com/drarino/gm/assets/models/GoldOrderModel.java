/*
 * Holds one gold order's name, rate, amounts, dates, contract flag and id, and lets it travel
 * through a Parcel, including inside the product list of GoldOrderListModel. writeToParcel puts
 * the fields in the same sequence the Parcel constructor reads them. CREATOR is the entry point
 * Android uses to rebuild an instance from that data.
 */
package com.drarino.gm.assets.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GoldOrderModel implements Parcelable {
    private String name;
    /**
     * The rate is kept as text while orderAmt and dueAmt are doubles, so any arithmetic across
     * them needs parsing first.
     */
    private String yearRate;
    private double orderAmt;
    private double dueAmt;
    private String interestStartDate;
    private String dueDate;
    /**
     * A primitive flag that reads false until set. It is the only field passed through the Parcel
     * as a byte.
     */
    private boolean showContract;
    private String orderId;

    /**
     * Must mirror writeToParcel: two Strings, two doubles, two Strings, a byte, then a String. A
     * mismatch in type or position corrupts every later field.
     */
    protected GoldOrderModel(Parcel in) {
        name = in.readString();
        yearRate = in.readString();
        orderAmt = in.readDouble();
        dueAmt = in.readDouble();
        interestStartDate = in.readString();
        dueDate = in.readString();
        // Any nonzero byte counts as true. writeToParcel only ever writes 1 or 0, so true becomes
        // 1 and reads back as true.
        showContract = in.readByte() != 0;
        orderId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(yearRate);
        dest.writeDouble(orderAmt);
        dest.writeDouble(dueAmt);
        dest.writeString(interestStartDate);
        dest.writeString(dueDate);
        dest.writeByte((byte) (showContract ? 1 : 0));
        dest.writeString(orderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoldOrderModel> CREATOR = new Creator<GoldOrderModel>() {
        @Override
        public GoldOrderModel createFromParcel(Parcel in) {
            return new GoldOrderModel(in);
        }

        @Override
        public GoldOrderModel[] newArray(int size) {
            // Allocates an array whose slots are all null; filling it is left to the caller.
            return new GoldOrderModel[size];
        }
    };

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

    public boolean isShowContract() {
        return showContract;
    }

    public void setShowContract(boolean showContract) {
        this.showContract = showContract;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
