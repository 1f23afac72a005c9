/*
 * Holds one delivery address as six strings and lets it travel inside an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR rebuilds an instance through the
 * protected constructor, which reads them back in that same order. The two sequences must stay
 * aligned whenever a field is added or moved.
 */
package com.drarino.gm.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarino.gm.app.model.BaseResponseModel;

public class MyAddressModel extends BaseResponseModel implements Parcelable {
    private String id;
    private String receiver;
    private String receiverTel;
    private String postCode;
    private String receiveAddr;
    private String nowUsing;

    /**
     * Reads the strings by position, so swapping two lines here would silently put, for example,
     * the phone number into receiver, with no error raised.
     */
    protected MyAddressModel(Parcel in) {
        id = in.readString();
        receiver = in.readString();
        receiverTel = in.readString();
        postCode = in.readString();
        receiveAddr = in.readString();
        nowUsing = in.readString();
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(receiver);
        parcel.writeString(receiverTel);
        parcel.writeString(postCode);
        parcel.writeString(receiveAddr);
        parcel.writeString(nowUsing);
    }

    @Override
    public int describeContents() {
        // Zero signals that the flattened data holds no file descriptors; only strings are
        // written.
        return 0;
    }

    /**
     * Android looks up this public static field by name to recreate instances. newArray returns a
     * typed array of the requested size with all slots null.
     */
    public static final Parcelable.Creator<MyAddressModel> CREATOR = new Parcelable.Creator<MyAddressModel>() {
        @Override
        public MyAddressModel createFromParcel(Parcel in) {
            return new MyAddressModel(in);
        }

        @Override
        public MyAddressModel[] newArray(int size) {
            return new MyAddressModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public String getNowUsing() {
        return nowUsing;
    }

    public void setNowUsing(String nowUsing) {
        this.nowUsing = nowUsing;
    }
}
