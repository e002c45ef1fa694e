/*
 * Gives each fragment instance a random UUID string as its tag and keeps it through Parcel round
 * trips. A fragment restored from saved state therefore answers to the same TagID as before.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/** A fragment's lasting identity (kept through saved state); LBS results name their fragment by TagID. */
public class FragmentTag implements Parcelable {
    /**
     * Every new instance draws a fresh id; the Parcel constructor then overwrites it with the
     * saved one, so only a newly made fragment gets a new tag.
     */
    public String TagID = UUID.randomUUID().toString();

    public FragmentTag() {
    }

    protected FragmentTag(Parcel in) {
        TagID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TagID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FragmentTag> CREATOR = new Creator<FragmentTag>() {
        @Override
        public FragmentTag createFromParcel(Parcel in) {
            return new FragmentTag(in);
        }

        @Override
        public FragmentTag[] newArray(int size) {
            return new FragmentTag[size];
        }
    };
}
