/*
 * Shows a bottom-anchored dialog that lists the comments of one article, page by page, and lets
 * the user post a comment or reply. The pull-to-refresh layout drives `onRefresh` and
 * `onLoadMore`, which set `page` and call `getData`. `CommentListCallBack` reads the same `page`
 * to decide whether to replace or append the adapter's rows. `init` must build the views, the
 * popup and the invoker before the first fetch. A single `CommentPopupWindow` serves new comments
 * and replies, and `dismiss` releases both the popup and the invoker.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener;
import com.fenralia.app.newsmodule.databinding.DialogBottomReplyBinding;
import com.fenralia.app.newsmodule.datacollect.IButtonClickComment;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;
import com.fenralia.app.newsmodule.utils.CommentPopFactroy;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CommentDialog extends BaseDialog<DialogBottomReplyBinding> implements OnRefreshListener, OnLoadMoreListener, IButtonClickComment, CommentReplyListener, View.OnClickListener {

    private CommentAdapter adapter;
    private CommentListCallBack commentListCallBack;
    private CommentListDataInvoker commentListInvoker;
    /**
     * One-based page number. It is shared by the fetch, the refresh and load-more handlers, and
     * the result callback.
     */
    private int page = 1;
    private CommentPopupWindow commentPop;

    private ArticleItem articleItem;
    private int type = 1;

    private View lemesaylinly;
    private TextView emptyTipsText;
    private View mEmptyContent;

    private ComponentItem componentItem;

    private boolean isSpider = false;

    private int componentWidget = -1;



    public CommentDialog(Context context, ArticleItem articleItem) {
        super(context,R.style.Bottom_Dialog);
        this.articleItem = articleItem;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_reply;
    }

    /**
     * Copies the dialog's mode flags onto the adapter. It must run after `adapter` is created in
     * `setRecyclerView`. The widget is applied only when a `componentItem` is present; otherwise
     * `componentWidget` stays -1.
     */
    private void setAdapter() {
        adapter.setSpider(isSpider);
        adapter.setType(type);
        if (componentItem != null){
            componentWidget = componentItem.widget;
            adapter.setComponentWidget(componentItem.widget);
        }
    }

    private void setRecyclerView() {
        mBinding.mRefreshLayout.setOnLoadMoreListener(this);
        mBinding.mRefreshLayout.setOnRefreshListener(this);
        // Blocks touches on the list while a refresh or load-more is running, so rows are not used
        // while the callback may clear and refill them.
        mBinding.mRefreshLayout.setDisableContentWhenRefresh(true);
        mBinding.mRefreshLayout.setDisableContentWhenLoading(true);

        mBinding.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommentAdapter(getContext());
        adapter.setCommentReplyListener(this);
        adapter.setMShareUrl(articleItem.getUrl());
        adapter.setNewsTitle(articleItem.getTitle());
        mBinding.mRecyclerView.setAdapter(adapter);

        setAdapter();
    }

    /**
     * Sizes the window to full width and 550dp high at the bottom. The order matters: `initView`
     * creates `commentListInvoker`, which `getData` uses, and `commentPop`, which `initListener`
     * wires to the reply button.
     */
    @Override
    protected void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = Utility.dpToPx(getContext(), 550);
        window.setAttributes(params);
        initView();
        getData();
        initListener();
    }


    private void initView() {
        setRecyclerView();

        mBinding.mEmptyContent.setOnClickListener(this);
        // The popup is tied to the dialog's owner activity, so the dialog needs an owner activity.
        commentPop = new CommentPopupWindow(getOwnerActivity());
        commentPop.setOnCommentListener((content, newsid, userid) -> {
            collectComment(content, newsid, userid);
        });
        // Passes the dialog's mode to the popup before `setAnonymousView` is called.
        commentPop.type = type;
        commentPop.isSpider = isSpider;
        commentPop.setAnonymousView();
        commentPop.articleItem = articleItem;
        // Sets a static field, so the article is visible to any code that reads
        // `CommentPopFactroy`, not only this dialog.
        CommentPopFactroy.articleItem = articleItem;
        commentPop.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                // After a comment is posted, closes the input and reloads from page 1 so the new
                // comment appears at the top of a fresh list.
                hideInputComment();
                onRefresh(mBinding.mRefreshLayout);
            }

            @Override
            public void failed() {
            }
        };

        commentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideInputComment();
            }
        });
        setMicroLiveNeeds();
        commentListCallBack = new CommentListCallBack();
        commentListInvoker = new CommentListDataInvoker(commentListCallBack);
        page = 1;
    }

    /**
     * Shows `lemesaylinly` again when it has been set, then closes the input popup.
     */
    protected void hideInputComment() {
        if (lemesaylinly != null) {
            lemesaylinly.setVisibility(View.VISIBLE);
        }
        commentPop.dismiss();
    }

    private void setMicroLiveNeeds() {

    }

    /**
     * Receives comment-list results for both the refresh and load-more paths. `page` tells it
     * which one started the request.
     */
    class CommentListCallBack implements DataInvokeCallBack<CommentListDataReciver> {

        @Override
        public void success(CommentListDataReciver commentListDataReciver) {
            // Both indicators are finished, whichever one started the request.
            mBinding.mRefreshLayout.finishLoadMore();
            mBinding.mRefreshLayout.finishRefresh();
            mBinding.mRefreshLayout.setEnableLoadMore(commentListDataReciver.more);
            if (commentListDataReciver.state) {
                setMicroCommentNumbers(commentListDataReciver.total);
            }

            if (commentListDataReciver.state && commentListDataReciver.commentList != null) {
                // Page 1 replaces the list and later pages append. For example, a refresh sets
                // `page` to 1, so the old rows are cleared; a load-more that moved `page` to 3
                // keeps the existing rows and adds the new ones.
                if (page == 1) adapter.getDataList().clear();
                adapter.getDataList().addAll(commentListDataReciver.commentList);
                adapter.notifyDataSetChanged();

                // A successful but empty first page also turns off load-more.
                if (adapter.getDataList().size() <= 0)
                    mBinding.mRefreshLayout.setEnableLoadMore(false);

            } else if (adapter.getDataList().size() == 0) {

                // A failed or list-less response with no rows on screen takes the fault path, so
                // `page` is rolled back. If rows are already shown, they are kept unchanged.
                fault(null);
            }
        }

        private List buildListDate() {
            List lst = null;
            return lst;
        }

        /**
         * Rolls back the increment made by `onLoadMore`. For example, a failed request for page 3
         * leaves `page` at 2, so the next load-more asks for page 3 again.
         */
        @Override
        public void fault(Object o) {
            page--;
            mBinding.mRefreshLayout.finishLoadMore();
            mBinding.mRefreshLayout.finishRefresh();
            mBinding.mRefreshLayout.setEnableLoadMore(false);
        }
    }

    private void setMicroCommentNumbers(int total) {
    }

    private void initListener() {
        mBinding.dialogReplyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDialog.this.dismiss();
            }
        });

        // Opens the popup in new-comment mode; replies set `isReply` to true instead.
        mBinding.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPop.isReply=false;
                commentPop.show(getOwnerActivity().getWindow().getDecorView());
            }
        });
    }

    /**
     * Does nothing without an article. The community list is fetched by article id and page only;
     * the normal list also sends `type` and the current user's id.
     */
    private void getData() {
        if (articleItem != null) {
            String newsID = String.valueOf(articleItem.getId());
            if (isSpider){
                commentListInvoker.getCommunityCommentList(String.valueOf(articleItem.getId()),page);
            }else {
                UserInfo userinfo = UserInfo.getUserInfo(getContext());
                commentListInvoker.getCommentList(type, newsID, page,userinfo.getUserid());
            }
        }
    }

    /**
     * The null checks cover a dismiss that happens before `initView` has created the invoker and
     * the popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (commentListInvoker != null) commentListInvoker.destory();
        if (commentPop != null) {
            commentPop.dismiss();
            commentPop.destory();
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Reports a comment event only for logged-in users. The event carries the article's catalog id
     * and id, plus the content, ids and nickname.
     */
    @Override
    public void collectComment(String content, String newsid, String userid) {
        UserInfo userInfo = UserInfo.getUserInfo(getContext());
        if (!userInfo.isLogin()) {
            return;
        }
        DataCollectRequestButtonClickExpansion.operateComment("", 1, String.valueOf(articleItem.getCatalogId()), String.valueOf(articleItem.getId()), content, userInfo.getNickname(), newsid, userInfo.getUserid(), userid);

    }

    /**
     * `page` is advanced before the fetch because `getData` and the callback both read it.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getData();
    }

    /**
     * Both overloads switch the shared popup to reply mode and load the target comment or reply
     * before showing it.
     */
    @Override
    public void onCommentReply(NewsCommentItem commentItem) {
        commentPop.isReply = true;
        commentPop.setReplyData(commentItem);
        commentPop.show(getOwnerActivity().getWindow().getDecorView());
    }

    @Override
    public void onCommentReply(ReplyCommentItem replyCommentItem) {
        commentPop.isReply = true;
        commentPop.setReplyData(replyCommentItem);
        commentPop.show(getOwnerActivity().getWindow().getDecorView());
    }
}
