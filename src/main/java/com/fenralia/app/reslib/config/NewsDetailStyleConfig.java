package com.fenralia.app.reslib.config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Server config of the article page: top bar on/off, the bottom bar items in their order
 * ("comment_box", "collection_button", "share_button", "comment_button", "good_button") and the
 * like button icons.
 */
public class NewsDetailStyleConfig {
    private int top_bar;
    private List<String> bottom_bar = new ArrayList<>();
    private ShowIcon show_icon = new ShowIcon();

    public boolean isShowTopBar() {
        return top_bar == 1;
    }

    public LinkedHashSet<String> getLinkedHashSet() {
        return bottom_bar == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(bottom_bar);
    }

    public ShowIcon getShowIcon() {
        return show_icon == null ? new ShowIcon() : show_icon;
    }

    public static class ShowIcon {
        public String good_button_on_icon;
        public String good_button_un_icon;
        public String collection_button_on_icon;
        public String collection_button_un_icon;
    }
}
