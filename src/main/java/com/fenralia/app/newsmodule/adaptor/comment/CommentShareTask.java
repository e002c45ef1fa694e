package com.fenralia.app.newsmodule.adaptor.comment;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder;

/**
 * Shares one comment at once: as a poster card (the comment drawn into the page's share card) or
 * as text, handed to the system share sheet.
 */
public class CommentShareTask {
    public CommentShareTask(Context context, ShareViewHolder holder, ShareCommentItem comment, boolean poster) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (poster && holder != null) {
            holder.bind(comment);
        }
        send.putExtra(Intent.EXTRA_SUBJECT, comment.title);
        send.putExtra(Intent.EXTRA_TEXT, comment.toShareText());
        Intent chooser = Intent.createChooser(send, comment.title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
