/*
 * Wraps one named SharedPreferences file opened in private mode. saveData writes a map into it,
 * getSharedData reads every entry back, and clearShareData empties it. Each write goes through
 * apply(), so it reaches memory at once and disk later, with no result reported.
 */
package com.fenralia.app.reslib.shared;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Stores a map of values in the SharedPreferences file of the given name, keeping each value's type.
 */
public class AppSharePreference {

    public static void saveData(String name, Map map, Context context) {
        SharedPreferences.Editor editor = prefs(name, context).edit();
        // String.valueOf turns each key into text, so keys 1 and "1" land on the same preference,
        // and the later one in iteration order wins.
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                // Any other type, such as a Double, is stored as its text and comes back as a
                // String; putString with a null value removes the key.
                editor.putString(key, value == null ? null : String.valueOf(value));
            }
        }
        editor.apply();
    }

    public static Map getSharedData(String name, Context context) {
        return prefs(name, context).getAll();
    }

    public static void clearShareData(String name, Context context) {
        prefs(name, context).edit().clear().apply();
    }

    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
