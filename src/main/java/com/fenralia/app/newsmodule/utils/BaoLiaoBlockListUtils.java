/*
 * Keeps two string sets in private shared preferences, one of blocked uids and one of blocked item
 * ids. isBlocked checks a list item against both.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;

import java.util.HashSet;
import java.util.Set;

/**
 * The tip-offs the user blocked on this device: whole authors (by uid) and single items (by id).
 * Lists drop blocked entries (BaseNewsListStyleItemAdaptor.checkRepeat).
 */
public class BaoLiaoBlockListUtils {
    private static final String PREFS = "baoliao_block_list";
    private static final String KEY_PEOPLE = "block_people";
    private static final String KEY_ITEMS = "block_items";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void add(Context context, String key, String value) {
        // Null or empty ids are not stored.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Copied into a new set because the set returned by getStringSet must not be changed in
        // place, and writing the copy back is what saves the change. Adding a value that is
        // already there leaves the set as it was.
        Set<String> set = new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
        set.add(value);
        prefs(context).edit().putStringSet(key, set).apply();
    }

    public static void addBlockPeople(Context context, String uid) {
        add(context, KEY_PEOPLE, uid);
    }

    public static void addUserBlockItem(Context context, String id) {
        add(context, KEY_ITEMS, id);
    }

    public static boolean isBlocked(Context context, BaoNiaoListItem item) {
        if (item == null) {
            return false;
        }
        Set<String> people = prefs(context).getStringSet(KEY_PEOPLE, new HashSet<String>());
        Set<String> items = prefs(context).getStringSet(KEY_ITEMS, new HashSet<String>());
        // The item id is compared in its string form, so id 42 matches "42". An item with an empty
        // uid is matched by its id only.
        return items.contains(String.valueOf(item.getId()))
                || (!TextUtils.isEmpty(item.getUid()) && people.contains(item.getUid()));
    }
}
