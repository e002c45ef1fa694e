package com.fenralia.app.newsmodule.fragment.baoliao;

import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableTransformer;

import org.json.JSONObject;

/**
 * Turns the JSONObject answers of the Retrofit APIs into the result classes.
 */
public class TransUtils {
    /** Reads each answer into clazz with fastjson (field names as in the answer). */
    public static <T> ObservableTransformer<JSONObject, T> fastJSonTransform(final Class<T> clazz) {
        return upstream -> upstream.map(json -> JSON.parseObject(json.toString(), clazz));
    }
}
