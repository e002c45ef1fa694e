package com.fenralia.app.newsmodule.newsdetail_component.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentFragment;

/**
 * Comment block of an article page: shows the article's comments (XCommentFragment) in place of
 * the component, with the component's settings (its widget and its type).
 */
public class CommentComponent extends FrameLayout {

    private final FragmentManager fm;
    private final int pos;

    /** pos: the article's place on its page, which tells apart the blocks of several articles. */
    public CommentComponent(Context context, FragmentManager fm, int pos) {
        super(context);
        this.fm = fm;
        this.pos = pos;
        setId(View.generateViewId());
    }

    public void setDetailComponent(ArticleItem item, ComponentItem componentItem) {
        XCommentFragment fragment = new XCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        bundle.putParcelable("componentItem", componentItem);
        bundle.putInt("type", componentItem.type);
        fragment.setArguments(bundle);
        // Runs once this view is in the page, which the caller does right after.
        fm.beginTransaction().replace(getId(), fragment, "comment_component_" + pos + "_" + componentItem.getId())
                .commitAllowingStateLoss();
    }
}
