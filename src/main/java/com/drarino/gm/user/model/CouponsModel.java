package com.drarino.gm.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coupon of the user. Parcelable, so the picked coupon can be returned in an Intent extra.
 * couponAmt is a float because a caller assigns it to a float.
 */
public class CouponsModel implements Parcelable {

    private String id;
    private String couponId;
    private float couponAmt;
    private String couponMemo;
    private String couponSource;
    private String couponStatus;
    private String couponStatusDesc;
    private String couponType;
    private String startTime;
    private String endTime;
    private String status;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CouponsModel(Parcel in) {
        this.id = in.readString();
        this.couponId = in.readString();
        this.couponAmt = in.readFloat();
        this.couponMemo = in.readString();
        this.couponSource = in.readString();
        this.couponStatus = in.readString();
        this.couponStatusDesc = in.readString();
        this.couponType = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(couponId);
        dest.writeFloat(couponAmt);
        dest.writeString(couponMemo);
        dest.writeString(couponSource);
        dest.writeString(couponStatus);
        dest.writeString(couponStatusDesc);
        dest.writeString(couponType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CouponsModel> CREATOR = new Parcelable.Creator<CouponsModel>() {
        @Override
        public CouponsModel createFromParcel(Parcel source) {
            return new CouponsModel(source);
        }

        @Override
        public CouponsModel[] newArray(int size) {
            return new CouponsModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCouponId() {
        return couponId;
    }

    public float getCouponAmt() {
        return couponAmt;
    }

    public String getCouponMemo() {
        return couponMemo;
    }

    public String getCouponSource() {
        return couponSource;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getCouponStatusDesc() {
        return couponStatusDesc;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }
}
