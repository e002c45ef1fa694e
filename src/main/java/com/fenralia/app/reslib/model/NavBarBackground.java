/*
 * Carries a bar background's type, colour and image address as strings, and passes them through a
 * Parcel in the fixed order type, color, img.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The background of a navigation bar: type "1" is a plain colour, "2" an image.
 */
public class NavBarBackground implements Parcelable {
    /**
     * Kept as text ("1" or "2"), so compare it with equals rather than as a number.
     */
    public String type;
    public String color;
    public String img;

    public NavBarBackground() {
    }

    /**
     * Must read in the same order as writeToParcel writes; a null string written there reads back
     * as null.
     */
    protected NavBarBackground(Parcel in) {
        type = in.readString();
        color = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(color);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavBarBackground> CREATOR = new Creator<NavBarBackground>() {
        @Override
        public NavBarBackground createFromParcel(Parcel in) {
            return new NavBarBackground(in);
        }

        @Override
        public NavBarBackground[] newArray(int size) {
            return new NavBarBackground[size];
        }
    };
}
