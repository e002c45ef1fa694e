// Stand-in for the map module's navigation entry (com.fenralia.appcloud.project.gxapp, not in this
// repository): the catalog id and category handed to the module's page.
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigateBean implements Parcelable {
    private int id;
    private int category;

    public NavigateBean() {
    }

    protected NavigateBean(Parcel in) {
        id = in.readInt();
        category = in.readInt();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavigateBean> CREATOR = new Creator<NavigateBean>() {
        @Override
        public NavigateBean createFromParcel(Parcel in) {
            return new NavigateBean(in);
        }

        @Override
        public NavigateBean[] newArray(int size) {
            return new NavigateBean[size];
        }
    };
}
