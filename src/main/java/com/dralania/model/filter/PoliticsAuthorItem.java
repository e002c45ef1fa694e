/*
 * Carries a department or official between screens as a Parcelable; writeToParcel and the Parcel
 * constructor move the two strings in the same order, id then name, which is what lets the pair
 * survive the trip.
 */
package com.dralania.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

/** A department or official a politics message can be addressed to. */
public class PoliticsAuthorItem implements Parcelable {
    public String id;
    public String name;

    public PoliticsAuthorItem() {
    }

    protected PoliticsAuthorItem(Parcel in) {
        // Reads must follow the order writeToParcel writes in; swapping them would put the name
        // into id.
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild items and arrays from a Parcel.
     */
    public static final Creator<PoliticsAuthorItem> CREATOR = new Creator<PoliticsAuthorItem>() {
        @Override
        public PoliticsAuthorItem createFromParcel(Parcel in) {
            return new PoliticsAuthorItem(in);
        }

        @Override
        public PoliticsAuthorItem[] newArray(int size) {
            return new PoliticsAuthorItem[size];
        }
    };
}
