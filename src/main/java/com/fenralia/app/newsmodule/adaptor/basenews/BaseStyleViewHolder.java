package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Base of the news-list row holders: view lookup, the type mark beside the title (a bordered label
 * in the theme colour) and the comment-count text.
 */
public class BaseStyleViewHolder {
    public final View itemView;
    public final View view;
    /** size (px) of the small source icon drawn before the source name */
    public final int[] sizeArr;

    public BaseStyleViewHolder(View itemView) {
        this.itemView = itemView;
        this.view = itemView;
        int size = Utility.dpToPx(itemView.getContext(), 14);
        sizeArr = new int[]{size, size};
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Shows the article type's mark (图集, 视频, 专题, 直播 ...) in the theme colour with a border of
     * the same colour; types without a mark hide the label.
     */
    public void setNewsTypeMarkAndBordColor(ArticleItem item, TextView label) {
        if (label == null || item == null) {
            return;
        }
        String mark = typeMark(item.getType());
        if (TextUtils.isEmpty(mark)) {
            label.setVisibility(View.GONE);
            return;
        }
        showMark(label, mark, AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
    }

    /**
     * A mark that the item carries itself (an advertisement) goes before the type mark.
     * Returns true when it was shown.
     */
    public boolean setSpecialCustomMark(ArticleItem item, TextView label) {
        if (label == null || item == null || item.getIsAdvertisement() != 1) {
            return false;
        }
        showMark(label, getContext().getString(R.string.news_mark_adv), Color.parseColor("#999999"));
        return true;
    }

    /**
     * The comment count as shown in a row ("12评", "1.2万评"); empty when comments are off or none exist.
     */
    public String serializeCommentNum(long count, ArticleItem item) {
        if (item == null || !"1".equals(item.getIsComment()) || count <= 0) {
            return "";
        }
        String num = count >= 10000 ? String.format(java.util.Locale.US, "%.1f万", count / 10000f) : String.valueOf(count);
        return num + getContext().getString(R.string.commentstr);
    }

    private String typeMark(int type) {
        String[] marks = getContext().getResources().getStringArray(R.array.news_type_marks);
        for (String entry : marks) {
            int split = entry.indexOf(':');
            if (String.valueOf(type).equals(entry.substring(0, split))) {
                return entry.substring(split + 1);
            }
        }
        return null;
    }

    private void showMark(TextView label, String mark, int color) {
        label.setVisibility(View.VISIBLE);
        label.setText(mark);
        label.setTextColor(color);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Utility.dpToPx(getContext(), 0.5f), color);
        border.setCornerRadius(Utility.dpToPx(getContext(), 2));
        label.setBackground(border);
    }
}
