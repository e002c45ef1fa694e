/*
 * Wraps a view that may hold the comment share card and copies a shared comment's text and author
 * into it. bind may be called again for each comment, and it does nothing when the root or the
 * card is missing.
 */
package com.fenralia.app.newsmodule.fragment.comment;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.ShareCommentItem;

/** The comment page's share card (commentShareLayer), filled with the comment being shared. */
public class ShareViewHolder {
    public final View root;
    public final View shareLayer;

    public ShareViewHolder(View root) {
        this.root = root;
        this.shareLayer = root == null ? null : root.findViewById(R.id.commentShareLayer);
    }

    public void bind(ShareCommentItem comment) {
        if (shareLayer == null) {
            return;
        }
        // The text views are looked up on every bind, and each missing one is skipped on its own.
        TextView content = shareLayer.findViewById(R.id.shareCommentContent);
        TextView name = shareLayer.findViewById(R.id.shareCommentUser);
        if (content != null) content.setText(comment.content);
        if (name != null) name.setText(comment.name);
    }
}
