/*
 * Holds the style settings for a navigation tab bar: integers, color strings, two float font
 * sizes, and nested NavigateTableColor objects, sent between components as a Parcelable. Most
 * accessors only get or set a field. NavigateTableColor.getColor is the exception: it adds a
 * leading '#' to the stored string. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, which is not the order they are declared in. second_icon_info is left
 * out of the parcel, so it is null in any copy that is rebuilt from a parcel.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class NavigateTableStyle implements Parcelable {
    private int is_show;
    private int height;
    private int three_navigate_type;
    private String background_color;
    private int style;
    private int navigate_num;
    private int navigate_show_spacing;
    private String navigate_show_underline_color;
    private int navigate_show_size;
    private float font_size_select;
    private float font_size_selected;
    private int navigate_show_underline;
    private NavigateTableColor navigate_show_selected;
    private NavigateTableColor navigate_show_unselected;
    private String question_answer_icon;
    private int style_align;
    /**
     * Starts at 1 for objects built with the no-arg constructor; the value read from a parcel
     * replaces it.
     */
    private int navigate_edit=1;
    private NavigateTableColor navigate_show_backgroud;
    /**
     * Public and only Serializable, and neither writeToParcel nor the parcel constructor touches
     * it.
     */
    public SecondIconInfo second_icon_info;

    /**
     * Carries four string values with no checks or conversion.
     */
    public static class SecondIconInfo implements Serializable {
        public String width;
        public String height;
        public String on;
        public String un;
    }

    /**
     * Pairs a color string with an int type and writes both to a parcel, color first, then type.
     */
    public static class NavigateTableColor implements Parcelable {

        private String color;
        private int type;

        public NavigateTableColor() {
        }

        /**
         * Must read in the same order as writeToParcel, string then int; swapping them would
         * misread the parcel.
         */
        protected NavigateTableColor(Parcel in) {
            color = in.readString();
            type = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(color);
            dest.writeInt(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NavigateTableColor> CREATOR = new Creator<NavigateTableColor>() {
            @Override
            public NavigateTableColor createFromParcel(Parcel in) {
                return new NavigateTableColor(in);
            }

            @Override
            public NavigateTableColor[] newArray(int size) {
                return new NavigateTableColor[size];
            }
        };

        public String getColor() {
            // Adds the prefix and stores the result, so later calls return it as is: "ff0000"
            // becomes "#ff0000". A null or empty color is returned unchanged, as is "#00ff00".
            if(!TextUtils.isEmpty(color)&&!color.startsWith("#"))color="#"+color;
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getThree_navigate_type() {
        return three_navigate_type;
    }

    public void setThree_navigate_type(int three_navigate_type) {
        this.three_navigate_type = three_navigate_type;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getNavigate_num() {
        return navigate_num;
    }

    public void setNavigate_num(int navigate_num) {
        this.navigate_num = navigate_num;
    }

    public int getNavigate_show_spacing() {
        return navigate_show_spacing;
    }

    public void setNavigate_show_spacing(int navigate_show_spacing) {
        this.navigate_show_spacing = navigate_show_spacing;
    }

    public String getNavigate_show_underline_color() {
        return navigate_show_underline_color;
    }

    public void setNavigate_show_underline_color(String navigate_show_underline_color) {
        this.navigate_show_underline_color = navigate_show_underline_color;
    }

    public int getNavigate_show_size() {
        return navigate_show_size;
    }

    public void setNavigate_show_size(int navigate_show_size) {
        this.navigate_show_size = navigate_show_size;
    }

    public float getFont_size_select() {
        return font_size_select;
    }

    public float getFont_size_selected() {
        return font_size_selected;
    }

    public void setFont_size_select(float font_size_select) {
        this.font_size_select = font_size_select;
    }

    public void setFont_size_selected(float font_size_selected) {
        this.font_size_selected = font_size_selected;
    }

    public int getNavigate_show_underline() {
        return navigate_show_underline;
    }

    public void setNavigate_show_underline(int navigate_show_underline) {
        this.navigate_show_underline = navigate_show_underline;
    }

    public NavigateTableColor getNavigate_show_selected() {
        return navigate_show_selected;
    }

    public void setNavigate_show_selected(NavigateTableColor navigate_show_selected) {
        this.navigate_show_selected = navigate_show_selected;
    }

    public NavigateTableColor getNavigate_show_unselected() {
        return navigate_show_unselected;
    }

    public void setNavigate_show_unselected(NavigateTableColor navigate_show_unselected) {
        this.navigate_show_unselected = navigate_show_unselected;
    }

    public void setQuestion_answer_icon(String question_answer_icon) {
        this.question_answer_icon = question_answer_icon;
    }

    public String getQuestion_answer_icon() {
        return question_answer_icon;
    }

    public int getStyle_align() {
        return style_align;
    }

    public void setStyle_align(int style_align) {
        this.style_align = style_align;
    }

    public int getNavigate_edit() {
        return navigate_edit;
    }

    public void setNavigate_edit(int navigate_edit) {
        this.navigate_edit = navigate_edit;
    }

    public NavigateTableColor getNavigate_show_backgroud() {
        return navigate_show_backgroud;
    }

    public void setNavigate_show_backgroud(NavigateTableColor navigate_show_backgroud) {
        this.navigate_show_backgroud = navigate_show_backgroud;
    }

    public NavigateTableStyle() {
    }

    /**
     * Each read must match writeToParcel in type and position. For example, style_align comes
     * before both font sizes in the parcel, even though it is declared after them. Any reordering
     * shifts every value that follows.
     */
    protected NavigateTableStyle(Parcel in) {
        is_show = in.readInt();
        height = in.readInt();
        three_navigate_type = in.readInt();
        background_color = in.readString();
        style = in.readInt();
        navigate_num = in.readInt();
        navigate_show_spacing = in.readInt();
        navigate_show_underline_color = in.readString();
        navigate_show_size = in.readInt();
        navigate_show_underline = in.readInt();
        // readParcelable uses this class loader to resolve the nested type; a null written by
        // writeParcelable comes back as null.
        navigate_show_selected = in.readParcelable(NavigateTableColor.class.getClassLoader());
        navigate_show_unselected = in.readParcelable(NavigateTableColor.class.getClassLoader());
        style_align = in.readInt();
        font_size_select = in.readFloat();
        font_size_selected = in.readFloat();
        question_answer_icon = in.readString();
        navigate_show_backgroud = in.readParcelable(NavigateTableColor.class.getClassLoader());
        // Read last because it is written last; this is also where the default of 1 is replaced.
        navigate_edit = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(is_show);
        dest.writeInt(height);
        dest.writeInt(three_navigate_type);
        dest.writeString(background_color);
        dest.writeInt(style);
        dest.writeInt(navigate_num);
        dest.writeInt(navigate_show_spacing);
        dest.writeString(navigate_show_underline_color);
        dest.writeInt(navigate_show_size);
        dest.writeInt(navigate_show_underline);
        // writeParcelable records the nested object's class name before its contents, so null
        // colors are written and read back as null.
        dest.writeParcelable(navigate_show_selected, flags);
        dest.writeParcelable(navigate_show_unselected, flags);
        dest.writeInt(style_align);
        dest.writeFloat(font_size_select);
        dest.writeFloat(font_size_selected);
        dest.writeString(question_answer_icon);
        dest.writeParcelable(navigate_show_backgroud,flags);
        dest.writeInt(navigate_edit);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel, for example
     * from Intent extras or saved state.
     */
    public static final Creator<NavigateTableStyle> CREATOR = new Creator<NavigateTableStyle>() {
        @Override
        public NavigateTableStyle createFromParcel(Parcel in) {
            return new NavigateTableStyle(in);
        }

        @Override
        public NavigateTableStyle[] newArray(int size) {
            return new NavigateTableStyle[size];
        }
    };
}
