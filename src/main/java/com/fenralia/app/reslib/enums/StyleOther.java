/*
 * Carries the style_other object through Parcels without any fields of its own. writeToParcel
 * writes nothing and the Parcel constructor reads nothing, so a Navigate holding one keeps only
 * whether it was present or null.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "style_other" object of a navigation item, carried along with it.
 */
public class StyleOther implements Parcelable {

    public StyleOther() {
    }

    /**
     * If fields are ever added, this constructor and writeToParcel must read and write them in the
     * same order.
     */
    protected StyleOther(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StyleOther> CREATOR = new Creator<StyleOther>() {
        @Override
        public StyleOther createFromParcel(Parcel in) {
            return new StyleOther(in);
        }

        @Override
        public StyleOther[] newArray(int size) {
            return new StyleOther[size];
        }
    };
}
