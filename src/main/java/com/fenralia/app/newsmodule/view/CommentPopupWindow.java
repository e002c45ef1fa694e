/*
 * Runs a bottom popup for writing a comment or a reply. show() checks login and clears any reply
 * target unless isReply is set, then opens the popup over the anchor. The send tap validates the
 * text and the login, disables send, and starts a reply request (when isReply and a target comment
 * exist) or a publish request. Both callbacks end in done(), which re-enables send, toasts the
 * server message or a default, and on success clears the box, notifies both listeners and
 * dismisses.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.newsmodule.utils.CommentPublishInvoker;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ReplyCommentInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;

/**
 * The comment box that slides up over a page: the user writes a comment on articleItem, or a reply
 * to a comment (isReply with setReplyData), and sends it; logged-out users go to the login page.
 */
public class CommentPopupWindow extends PopupWindow implements View.OnClickListener {

    /** Told whether the server took the comment. */
    public interface SubmitCommentListener {
        void success();

        void failed();
    }

    /** Told of each comment sent: its text, the replied user's name and id (empty for a comment). */
    public interface OnCommentListener {
        void onComment(String content, String beReplayUserName, String beReplayUserId);
    }

    private final Activity activity;
    private final EditText input;
    private final TextView send;
    private final TextView commentUser;
    public ArticleItem articleItem;
    public SubmitCommentListener commentListener;
    private OnCommentListener onCommentListener;
    public boolean isReply;
    /** the comment list's type (1 article, 5 report ...) */
    public int type = 1;
    public boolean isSpider;
    public String access_token;
    /**
     * The comment id a reply attaches to; null means no reply target, so a send publishes a plain
     * comment even if isReply is set.
     */
    private String replyCommentId;
    private String replyUserName = "";
    private String replyUserId = "";
    private CommentPublishInvoker publishInvoker;
    private ReplyCommentInvoker replyInvoker;

    public CommentPopupWindow(Activity activity) {
        // Passing true as the focusable flag lets the EditText inside the popup take focus and the
        // soft keyboard.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_comment_input, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View root = getContentView();
        input = root.findViewById(R.id.commentInput);
        send = root.findViewById(R.id.commentSend);
        commentUser = root.findViewById(R.id.commentUser);
        send.setOnClickListener(this);
        // PopupWindow needs a background drawable for setOutsideTouchable to dismiss on outside
        // taps; the white one also paints the panel.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        // Adjust-resize lets the window shrink when the keyboard opens, keeping the input above
        // the keyboard rather than under it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.onCommentListener = listener;
    }

    /** Shows the name the comment goes out under (the logged-in user's), or nothing when logged out. */
    public void setAnonymousView() {
        UserInfo user = UserInfo.getUserInfo(activity);
        if (user.isLogin() && !TextUtils.isEmpty(user.getNickname())) {
            commentUser.setText(activity.getString(R.string.comment_as, user.getNickname()));
            commentUser.setVisibility(View.VISIBLE);
        } else {
            commentUser.setVisibility(View.GONE);
        }
    }

    public void setReplyData(NewsCommentItem item) {
        replyCommentId = item.commentid;
        replyUserName = "";
        replyUserId = "";
        input.setHint(R.string.comment_reply_hint);
    }

    public void setReplyData(ReplyCommentItem item) {
        // A reply to a reply is filed under the thread's parent comment when parentCid is set,
        // otherwise under the reply's own id. The replied user's name and id are normalised to
        // empty strings for the listener.
        replyCommentId = TextUtils.isEmpty(item.parentCid) ? item.reply_id : item.parentCid;
        replyUserName = item.nickName == null ? "" : item.nickName;
        replyUserId = item.uid == null ? "" : item.uid;
        input.setHint(activity.getString(R.string.comment_reply_to, replyUserName));
    }

    public void show(View anchor) {
        if (!UserInfo.isLogin(activity)) {
            LoginUtils.invokeLogin(activity);
            return;
        }
        // For a plain comment, any target left over from an earlier reply is cleared, and the hint
        // goes back to the default.
        if (!isReply) {
            replyCommentId = null;
            replyUserName = "";
            replyUserId = "";
            input.setHint(R.string.comment_input_hint);
        }
        // With no anchor, the activity's decor view serves as the parent window token for
        // showAtLocation.
        if (anchor == null) anchor = activity.getWindow().getDecorView();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        input.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so whitespace-only input counts as empty and only shows the
        // empty-comment toast.
        final String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(activity, activity.getString(R.string.comment_empty));
            return;
        }
        if (articleItem == null) {
            return;
        }
        UserInfo user = UserInfo.getUserInfo(activity);
        if (!user.isLogin()) {
            LoginUtils.invokeLogin(activity);
            return;
        }
        send.setEnabled(false);
        // Both branches capture content in their callbacks so done() can hand exactly the sent
        // text to the listener.
        if (isReply && replyCommentId != null) {
            replyInvoker = new ReplyCommentInvoker(new DataInvokeCallBack<ReplyListHelper>() {
                @Override
                public void success(ReplyListHelper result) {
                    // A null result counts as failure, and a missing server message falls back to
                    // the default toast text in done().
                    done(result != null && result.state, content, result == null ? null : result.message);
                }

                @Override
                public void fault(Object o) {
                    done(false, content, null);
                }
            });
            // The article id fills both id arguments as a string. A target id that is not a number
            // goes in as 0 through parseInt.
            replyInvoker.submitReplayComment(activity, parseInt(replyCommentId), String.valueOf(articleItem.getId()),
                    String.valueOf(articleItem.getId()), content, user.getUserid(), user.getNickname(), user.avatar,
                    replyUserName, user.mobile, "", "0");
        } else {
            publishInvoker = new CommentPublishInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
                @Override
                public void success(BaseMessageReciver result) {
                    done(result != null && result.state, content, result == null ? null : result.message);
                }

                @Override
                public void fault(Object o) {
                    done(false, content, null);
                }
            });
            publishInvoker.publishComment((int) articleItem.getId(), user.getUserid(), user.avatar, articleItem, content, "", 0, activity);
        }
    }

    /**
     * Turns a non-numeric or null id into 0 instead of throwing, since Integer.parseInt throws
     * NumberFormatException for both.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * send is re-enabled on both outcomes. The listener receives the reply name and id current
     * when the answer arrives, not when send was tapped.
     */
    private void done(boolean ok, String content, String message) {
        send.setEnabled(true);
        if (ok) {
            ToastUtil.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.comment_sent) : message);
            input.setText("");
            if (onCommentListener != null) onCommentListener.onComment(content, replyUserName, replyUserId);
            if (commentListener != null) commentListener.success();
            dismiss();
        } else {
            // On failure the typed text stays in the box and the popup stays open, so the user can
            // resend.
            ToastUtil.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.comment_failed) : message);
            if (commentListener != null) commentListener.failed();
        }
    }

    /**
     * Dismisses the popup and passes destory to whichever request helpers were created; either may
     * still be null if never used.
     */
    public void destory() {
        if (isShowing()) dismiss();
        if (publishInvoker != null) publishInvoker.destory();
        if (replyInvoker != null) replyInvoker.destory();
    }

    public Context getContext() {
        return activity;
    }
}
