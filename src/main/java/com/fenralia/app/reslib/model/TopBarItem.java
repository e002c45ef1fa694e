package com.fenralia.app.reslib.model;

/** One plug-in of a top bar (weather, search, ...): its style and text colour. */
public class TopBarItem {
    private int style;
    private String font_color;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }
}
