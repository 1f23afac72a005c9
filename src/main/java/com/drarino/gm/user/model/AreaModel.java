package com.drarino.gm.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One province or city in the bank-card area picker. Parcelable, so the picked area can be
 * returned in an Intent extra.
 */
public class AreaModel implements Parcelable {

    private String areaCode;
    private String areaName;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AreaModel(Parcel in) {
        this.areaCode = in.readString();
        this.areaName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaCode);
        dest.writeString(areaName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AreaModel> CREATOR = new Parcelable.Creator<AreaModel>() {
        @Override
        public AreaModel createFromParcel(Parcel source) {
            return new AreaModel(source);
        }

        @Override
        public AreaModel[] newArray(int size) {
            return new AreaModel[size];
        }
    };

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }
}
