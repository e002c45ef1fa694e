/*
 * Holds one navigation entry as public fields and carries it between Android components as a
 * Parcel. The protected constructor reads exactly the fields that writeToParcel writes, in the
 * same order, and CREATOR hands that constructor to the framework. Nested objects (the two tab
 * styles, the bar background, the ad slot and the extra style) travel as their own Parcelables,
 * and the children travel as a typed list of CatalogItem. The getters and setters only return or
 * set the raw fields.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.model.NavBarBackground;

import java.util.List;

/**
 * One navigation entry of the server's navigation tree: its id and names, its category, its
 * second- and third-level tab styles, its bar background, its sub-entries and its ad slot.
 */
public class Navigate implements Parcelable {
    public String id;
    public String catid;
    public String name;
    public String sname;
    public String category;
    public int is_second_navigate;
    /**
     * A value of 0 or below means the page shows no toolbar of its own; secondNavOnToolBar then
     * puts the second-level tab row in the toolbar's place.
     */
    public int is_top_bar;
    public int special_effect;
    /**
     * A colour string for Color.parseColor; parseSelectedTxtColor falls back to the theme's main
     * colour when it is missing or cannot be parsed.
     */
    public String font_selected;
    public String question_answer_icon;
    public String quanguodangmei_tag;
    /** Whether its bottom-bar item turns into a back-to-top button, and that button's icon. */
    public boolean is_back_top;
    public String back_top_icon;
    public NavigateTableStyle second_navigate;
    public NavigateTableStyle three_navigate;
    public NavBarBackground top_background;
    public List<CatalogItem> categoryChildren;
    public AfpAdCatalog afpAdCatalog;
    public StyleOther styleOther;

    public Navigate() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. Adding, removing or
     * reordering a field on one side and not the other shifts every later read and garbles the
     * rebuilt object.
     */
    protected Navigate(Parcel in) {
        id = in.readString();
        catid = in.readString();
        name = in.readString();
        sname = in.readString();
        category = in.readString();
        is_second_navigate = in.readInt();
        is_top_bar = in.readInt();
        special_effect = in.readInt();
        font_selected = in.readString();
        question_answer_icon = in.readString();
        quanguodangmei_tag = in.readString();
        // The flag travels as an int written as 1 or 0, and any non-zero value reads back as true.
        is_back_top = in.readInt() != 0;
        back_top_icon = in.readString();
        // Nested Parcelables need a class loader that can find their class; a field written as
        // null by writeParcelable reads back as null.
        second_navigate = in.readParcelable(NavigateTableStyle.class.getClassLoader());
        three_navigate = in.readParcelable(NavigateTableStyle.class.getClassLoader());
        top_background = in.readParcelable(NavBarBackground.class.getClassLoader());
        // createTypedArrayList always rebuilds an ArrayList, whatever List type was written; a
        // null list written by writeTypedList reads back as null.
        categoryChildren = in.createTypedArrayList(CatalogItem.CREATOR);
        afpAdCatalog = in.readParcelable(AfpAdCatalog.class.getClassLoader());
        styleOther = in.readParcelable(StyleOther.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(catid);
        dest.writeString(name);
        dest.writeString(sname);
        dest.writeString(category);
        dest.writeInt(is_second_navigate);
        dest.writeInt(is_top_bar);
        dest.writeInt(special_effect);
        dest.writeString(font_selected);
        dest.writeString(question_answer_icon);
        dest.writeString(quanguodangmei_tag);
        dest.writeInt(is_back_top ? 1 : 0);
        dest.writeString(back_top_icon);
        dest.writeParcelable(second_navigate, flags);
        dest.writeParcelable(three_navigate, flags);
        dest.writeParcelable(top_background, flags);
        dest.writeTypedList(categoryChildren);
        dest.writeParcelable(afpAdCatalog, flags);
        dest.writeParcelable(styleOther, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks this field up by name to rebuild a Navigate; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<Navigate> CREATOR = new Creator<Navigate>() {
        @Override
        public Navigate createFromParcel(Parcel in) {
            return new Navigate(in);
        }

        @Override
        public Navigate[] newArray(int size) {
            return new Navigate[size];
        }
    };

    public int getIs_second_navigate() {
        return is_second_navigate;
    }

    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }

    public void setSecond_navigate(NavigateTableStyle second_navigate) {
        this.second_navigate = second_navigate;
    }

    public int getSpecial_effect() {
        return special_effect;
    }

    public String getFont_selected() {
        return font_selected;
    }

    public String getQuestion_answer_icon() {
        return question_answer_icon;
    }

    public String getQuanguodangmei_tag() {
        return quanguodangmei_tag;
    }

    public List<CatalogItem> getCategoryChildren() {
        return categoryChildren;
    }

    public boolean getIs_back_top() {
        return is_back_top;
    }

    public String getBack_top_icon() {
        return back_top_icon;
    }
}
