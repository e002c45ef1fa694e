package com.fenralia.app.newsmodule.adaptor.comment;

/** A comment as it is shared: the article's title and link, the comment and its author. */
public class ShareCommentItem {
    public String title, url, content, date, name, avatar;

    public static ShareCommentItem create(String title, String url, String content, String date, String name, String avatar) {
        ShareCommentItem item = new ShareCommentItem();
        item.title = title;
        item.url = url;
        item.content = content;
        item.date = date;
        item.name = name;
        item.avatar = avatar;
        return item;
    }

    /** The text that goes out: who said what, under which article, and its link. */
    public String toShareText() {
        StringBuilder text = new StringBuilder();
        text.append(name == null ? "" : name).append("：").append(content == null ? "" : content);
        if (title != null) {
            text.append("\n——").append(title);
        }
        if (url != null) {
            text.append("\n").append(url);
        }
        return text.toString();
    }

    /** The comment text, as the comment poster shows it. */
    public String getComment() {
        return content;
    }

    /** The commenter's avatar, as the comment poster shows it. */
    public String getUserIcon() {
        return avatar;
    }

    /** The commenter's name, as the comment poster shows it. */
    public String getUserName() {
        return name;
    }
}
