/*
 * Builds the title as one spannable. Each tag's letters are drawn as a mark image scaled to the
 * text height, followed by a space. The content comes after the tags, and a null content leaves
 * only the tags.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fenralia.app.newsmodule.R;

import java.util.List;

/**
 * A title led by tag marks: each tag text is drawn over the mark of the given type
 * (1 not passed, 2 passed, 3 under review).
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAndTag(String content, List<String> tags, int type) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Any type other than 1 or 2 falls through to the reviewing mark.
        int res = type == 1 ? R.drawable.tag_not_passed : type == 2 ? R.drawable.tag_passed : R.drawable.tag_reviewing;
        for (String tag : tags) {
            int start = text.length();
            text.append(tag);
            Drawable mark = ContextCompat.getDrawable(getContext(), res);
            int h = (int) getTextSize();
            // Sets the mark's height to the text size and keeps its aspect ratio. For example, a
            // 40x20 mark at text size 30 gets bounds of 60x30. The max guards against an intrinsic
            // height of zero.
            mark.setBounds(0, 0, mark.getIntrinsicWidth() * h / Math.max(mark.getIntrinsicHeight(), 1), h);
            text.setSpan(new ImageSpan(mark, ImageSpan.ALIGN_BASELINE), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(' ');
        }
        text.append(content == null ? "" : content);
        setText(text);
    }
}
