/*
 * Carries one ad-position id across a Parcel. writeToParcel writes it as a single int, and the
 * Parcel constructor, reached through CREATOR, reads it back.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ad slot of a navigation item; position_id 0 means none.
 */
public class AfpAdCatalog implements Parcelable {
    public int position_id;

    public AfpAdCatalog() {
    }

    /**
     * Must read in the order writeToParcel writes, so a new field has to be added to both methods.
     */
    protected AfpAdCatalog(Parcel in) {
        position_id = in.readInt();
    }

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable looks up this static CREATOR field to rebuild single instances and arrays.
     */
    public static final Creator<AfpAdCatalog> CREATOR = new Creator<AfpAdCatalog>() {
        @Override
        public AfpAdCatalog createFromParcel(Parcel in) {
            return new AfpAdCatalog(in);
        }

        @Override
        public AfpAdCatalog[] newArray(int size) {
            return new AfpAdCatalog[size];
        }
    };
}
