package com.fenralia.app.model.view.floatwin;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenralia.app.model.component.ComponentItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The floating buttons a catalog page shows over its list (the catalog's "pendant" component).
 */
public class FloatButtonGroup extends FrameLayout {

    /** The class whose static OpenItemComponent(Context, ComponentItem, JSONObject) opens a component. */
    public static Class ComponentClickClass;

    static {
        try {
            ComponentClickClass = Class.forName("com.fenralia.app.newsmodule.utils.ComponentClickUtils");
        } catch (ClassNotFoundException e) {
            ComponentClickClass = null;
        }
    }

    /** The component the buttons open; null when the group shows nothing. */
    public ComponentItem componentItem;

    public FloatButtonGroup(Context context) {
        super(context);
    }

    /** Removes the buttons and forgets their component. */
    public void clear() {
        removeAllViews();
        componentItem = null;
    }

    /** True when a catalog answer carries a pendant with at least one element. */
    public static boolean haveFloatField(JSONObject data) {
        if (data == null) {
            return false;
        }
        JSONObject pendant = data.optJSONObject("pendant");
        if (pendant == null) {
            return false;
        }
        JSONArray element = pendant.optJSONArray("element");
        return element != null && element.length() > 0;
    }
}
