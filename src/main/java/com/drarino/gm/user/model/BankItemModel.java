package com.drarino.gm.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bank in the bank picker. Parcelable, so the picked bank can be returned in an Intent extra.
 */
public class BankItemModel implements Parcelable {

    private String code;
    private String name;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected BankItemModel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BankItemModel> CREATOR = new Parcelable.Creator<BankItemModel>() {
        @Override
        public BankItemModel createFromParcel(Parcel source) {
            return new BankItemModel(source);
        }

        @Override
        public BankItemModel[] newArray(int size) {
            return new BankItemModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
