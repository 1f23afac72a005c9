/*
 * Holds an id and a day string and crosses Bundle or process boundaries as a Parcelable.
 * writeToParcel writes id then day, and the private constructor reads them back in that same
 * order; the two must change together, or the fields come back swapped.
 */
package com.drarino.gm.gm_home.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DaysModel implements Parcelable {

    /**
     * CREATOR is the public static field Android looks up by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<DaysModel> CREATOR = new Parcelable.Creator<DaysModel>() {

        @Override
        public DaysModel createFromParcel(Parcel source) {
            return new DaysModel(source);
        }

        @Override
        public DaysModel[] newArray(int size) {
            return new DaysModel[size];
        }
    };

    private String id;
    private String day;

    /**
     * This is the only declared constructor and it is private, so outside this class new instances
     * come from CREATOR.
     */
    private DaysModel(Parcel in) {
        id = in.readString();
        day = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(day);
    }
}
