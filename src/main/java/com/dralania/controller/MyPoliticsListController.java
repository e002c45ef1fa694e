/*
 * Supplies a politics list from getMyPoliticsList, taking the user id from UserInfo for the given
 * context rather than from authorId. The class holds no state, so it writes nothing to a Parcel
 * and CREATOR just builds a new instance. That lets it travel in intents and fragment arguments.
 */
package com.dralania.controller;

import android.content.Context;
import android.os.Parcel;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * The logged-in user's own politics items (user center: my politics, my requests, my letters).
 */
public class MyPoliticsListController implements IPoliticListController {

    public MyPoliticsListController() {
    }

    @Override
    public Observable<JSONObject> getPoliticsList(Context context, String authorId, int page, int perPage,
                                                  String keyword, int politicsType, String status) {
        // The API takes status before page and perPage, a different order from this interface's
        // parameters.
        return DataInvokeUtil.getLanmeLorApi().getMyPoliticsList(UserInfo.getUserInfo(context).getUserid(), status,
                page, perPage, keyword, politicsType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, which matches createFromParcel reading nothing. A field added later
     * would need both sides changed, in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MyPoliticsListController> CREATOR = new Creator<MyPoliticsListController>() {
        @Override
        public MyPoliticsListController createFromParcel(Parcel in) {
            return new MyPoliticsListController();
        }

        @Override
        public MyPoliticsListController[] newArray(int size) {
            return new MyPoliticsListController[size];
        }
    };
}
