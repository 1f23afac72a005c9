/*
 * Holds one bank entry made of three strings: a bank code, an area code and a detail name. It is
 * Parcelable, so single entries or lists of them can travel in Intents or Bundles.
 */
package com.drarino.gm.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubBankModel implements Parcelable{
    private String bankCode;
    private String areaCode;
    private String bankDetailName;

    /**
     * Must read the strings in the order writeToParcel writes them: bankCode, then areaCode, then
     * bankDetailName. All three are strings, so a mismatch fails silently by shuffling values
     * rather than throwing. Null fields survive the round trip because Parcel string writes accept
     * null.
     */
    protected SubBankModel(Parcel in) {
        this.bankCode = in.readString();
        this.areaCode = in.readString();
        this.bankDetailName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCode);
        dest.writeString(areaCode);
        dest.writeString(bankDetailName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, and newArray lets arrays and typed lists
     * of entries be read back.
     */
    public static final Parcelable.Creator<SubBankModel> CREATOR = new Parcelable.Creator<SubBankModel>() {
        @Override
        public SubBankModel createFromParcel(Parcel source) {
            return new SubBankModel(source);
        }

        @Override
        public SubBankModel[] newArray(int size) {
            return new SubBankModel[size];
        }
    };

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBankDetailName() {
        return bankDetailName;
    }

    public void setBankDetailName(String bankDetailName) {
        this.bankDetailName = bankDetailName;
    }

}
