package com.dralania.controller;

import android.content.Context;
import android.os.Parcelable;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * Where a politics list takes its items from. It travels in the start intent, hence Parcelable.
 */
public interface IPoliticListController extends Parcelable {
    Observable<JSONObject> getPoliticsList(Context context, String authorId, int page, int perPage,
                                           String keyword, int politicsType, String status);
}
