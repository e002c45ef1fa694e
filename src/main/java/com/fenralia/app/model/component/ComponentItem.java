package com.fenralia.app.model.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.reslib.enums.StyleOther;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A component (a block such as a banner, a grid or a related-news list) placed in a list or under
 * an article. widget names the kind of block; element holds its entries as JSON array text; the
 * raw object is kept in orginData / orginDataObject. Its Parcel form is its JSON text.
 */
public class ComponentItem implements Parcelable {
    public long id;
    public int widget;
    public int type;
    public int style;
    public int category;
    public String navigate_id;
    public String name;
    public String sname;
    public String title;
    public int title_type;
    public int text_align;
    public int show_more;
    public String logo;
    public String element;
    public StyleOther style_other;
    public ShowSwitch mShowSwitch;
    /** Position of this component in the list it came in. */
    public int componentIndex;
    /** Set when the component sits in a video list. */
    public boolean isVideoList;

    public String orginData;
    public transient JSONObject orginDataObject;

    public ComponentItem() {
    }

    public static ComponentItem parse(JSONObject json) {
        ComponentItem item = JSON.parseObject(json.toString(), ComponentItem.class);
        item.orginData = json.toString();
        item.orginDataObject = json;
        return item;
    }

    public long getId() {
        return id;
    }

    public int getWidget() {
        return widget;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public int getCategory() {
        return category;
    }

    public String getNavigate_id() {
        return navigate_id;
    }

    public String getSname() {
        return sname;
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_type() {
        return title_type;
    }

    public int getText_align() {
        return text_align;
    }

    public int getShow_more() {
        return show_more;
    }

    public String getLogo() {
        return logo;
    }

    public StyleOther getStyle_other() {
        return style_other;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ComponentItem> CREATOR = new Creator<ComponentItem>() {
        @Override
        public ComponentItem createFromParcel(Parcel in) {
            ComponentItem item = JSON.parseObject(in.readString(), ComponentItem.class);
            if (!TextUtils.isEmpty(item.orginData)) {
                try {
                    item.orginDataObject = new JSONObject(item.orginData);
                } catch (JSONException e) {
                    item.orginDataObject = null;
                }
            }
            return item;
        }

        @Override
        public ComponentItem[] newArray(int size) {
            return new ComponentItem[size];
        }
    };
}
