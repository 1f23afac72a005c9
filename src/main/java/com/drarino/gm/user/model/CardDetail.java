package com.drarino.gm.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bound bank card. Parcelable, so the picked card can be returned in an Intent extra.
 */
public class CardDetail implements Parcelable {

    private String id;
    private String bankName;
    private String cardNo;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CardDetail(Parcel in) {
        this.id = in.readString();
        this.bankName = in.readString();
        this.cardNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bankName);
        dest.writeString(cardNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CardDetail> CREATOR = new Parcelable.Creator<CardDetail>() {
        @Override
        public CardDetail createFromParcel(Parcel source) {
            return new CardDetail(source);
        }

        @Override
        public CardDetail[] newArray(int size) {
            return new CardDetail[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }
}
