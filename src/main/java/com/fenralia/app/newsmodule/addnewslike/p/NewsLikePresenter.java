/*
 * Wires like buttons on news articles to AddLikeDataInvoke and sends its results out to view
 * listeners. A presenter creates its own AddLikeDataInvoke with itself as the callback, so each
 * success or fault from that invoker reaches every registered ILikesNumUpdate in the order they
 * were added. The static initLikes methods fill count labels from an ArticleItem and attach
 * LikeOnClickListener instances. On click, a listener uses the view's selected state to choose
 * between adding and cancelling a like, and chooses between the regular and Baoliao requests.
 * Users who are not logged in can only add likes, and only when the server config allows tourists;
 * otherwise they are sent to login.
 */
package com.fenralia.app.newsmodule.addnewslike.p;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.datacollect.IButtonClickLike;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsLikePresenter implements DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver>{
    /**
     * Listeners notified by success and fault. Only the constructors fill this list.
     */
    public List<ILikesNumUpdate> likesNumUpdate = new ArrayList<>();
    public AddLikeDataInvoke addLikeDataInvoke;
    public int isSupport ;
    /**
     * Passing this as the callback ties the new invoker's results to this presenter's listener
     * list.
     */
    public NewsLikePresenter(Context context, ILikesNumUpdate likesNumUpdate){
        addLikeDataInvoke = new AddLikeDataInvoke(this, context);
        this.likesNumUpdate.add(likesNumUpdate);
    }
    public NewsLikePresenter(Context context, ILikesNumUpdate... likesNumUpdates){
        addLikeDataInvoke = new AddLikeDataInvoke(this, context);
        // A null varargs array leaves the list empty instead of throwing. Null entries inside a
        // non-null array are still added.
        for (int i = 0; (likesNumUpdates != null && i < likesNumUpdates.length); i++) {
            this.likesNumUpdate.add(likesNumUpdates[i]);
        }
    }

    /**
     * Forwards the result to each listener in registration order; fault below does the same with
     * the message.
     */
    @Override public void success(AddLikeDataInvoke.AddLikeDataReciver addLikeDataReciver) {
        for(ILikesNumUpdate update : likesNumUpdate){
            update.updateLikesSuccess( addLikeDataReciver);
        }
    }

    @Override public void fault(Object msg) {
        for(ILikesNumUpdate update : likesNumUpdate){
            update.updateLikesFault( msg);
        }
    }

    /**
     * Shorthand for a regular, non-Baoliao like with like type 1.
     */
    public static void initLikes(AddLikeDataInvoke invoke, View view, TextView likesNum, ArticleItem articleItem, Context context) {
        initLikes(invoke, view, likesNum, articleItem, context, false,1);
    }

    public static void initLikes(AddLikeDataInvoke invoke, View like, TextView likesNum, ArticleItem item, Context context,boolean isBaoliao , int likeType){
        long supportCount = item.getSupportCount();

        // Negative counts are clamped to 0. For example, -3 leaves the label showing "0", hidden
        // and unselected, while 5 shows "5" and makes it visible.
        if(supportCount <= 0){
            supportCount = 0;
        }
        if(null != likesNum){
            if(supportCount <= 0){
                likesNum.setSelected(false);
                likesNum.setVisibility(View.INVISIBLE);
            }else{
                likesNum.setVisibility(View.VISIBLE);
            }
            likesNum.setText(String.valueOf(supportCount));
        }

        // The listener is attached even when likesNum is null, so the like view stays clickable
        // without a count label.
        like.setOnClickListener(new LikeOnClickListener(invoke, context, item, like,isBaoliao,likeType));
    }
    /**给 图标和 数字 都拥有了点赞功能
     *
     *
     * */
    public static void initLikes(AddLikeDataInvoke invoke, ImageView[]  images, TextView[] likesNums, ArticleItem item, Context context, boolean isBaoliao) {

        // Every label's selected state comes from getIsSupport: a value of 0 or below deselects
        // all labels, and a value above 0 selects all of them.
        long supportCount = item.getSupportCount();
        int isSupport = item.getIsSupport();
        if(isSupport <= 0){
            isSupport = 0;
        }

        if(isSupport <= 0){
            for(TextView likesNum : likesNums){
                likesNum.setSelected(false);
            }
        }else{
            for(TextView likesNum : likesNums){
                likesNum.setSelected(true);
            }
        }

        // Each label except the last shows the count. The last becomes a click target for the like
        // and keeps its current text. Labels become visible when the count is above 0; otherwise
        // they keep their current visibility.
        for(int i=0;i<likesNums.length;i++){

            if(i == likesNums.length - 1){
                likesNums[i].setOnClickListener(new LikeOnClickListener(invoke, context, item, likesNums[i],isBaoliao));
            }else{
                likesNums[i].setText(String.valueOf(supportCount));
            }
            if(supportCount > 0){
                likesNums[i].setVisibility(View.VISIBLE);
            }

        }

        // Every icon gets its own listener, each using the default like type 1.
        for(ImageView like : images){
            like.setOnClickListener(new LikeOnClickListener(invoke, context, item, like,isBaoliao));
        }

    }


    /**
     * Click handler that sends add-like or cancel-like requests through a shared
     * AddLikeDataInvoke. The view passed as like supplies the current liked state through
     * isSelected.
     */
    public static class LikeOnClickListener implements View.OnClickListener{
        protected AddLikeDataInvoke invoker;
        protected long articleId;
        protected View like;
        protected Context context;
        /**
         * Like type sent with regular requests. It stays 1 unless the six- or seven-argument
         * constructor sets it. Baoliao requests do not carry it.
         */
        private int mLikeType = 1;
        private boolean isBaoliao;
        ArticleItem articleItem;

        public LikeOnClickListener(AddLikeDataInvoke invoker, Context context, ArticleItem articleId, View like,boolean isBaoliao){

            this.invoker = invoker;
            this.context = context;
            // Both the id and the item are kept, because cancel requests send only the id while
            // add requests send the whole item.
            this.articleId = articleId.getId();
            this.like = like;
            this.isBaoliao = isBaoliao;
            articleItem = articleId;
        }
        public LikeOnClickListener(AddLikeDataInvoke invoke,
                                   Context context,
                                   ArticleItem item,
                                   View like,
                                   boolean isBaoliao,
                                   int likeType){
            this(invoke,context,item,like,isBaoliao);
            mLikeType = likeType;

        }

        public LikeOnClickListener(AddLikeDataInvoke invoke,
                                   Context context,
                                   ArticleItem item,
                                   View like,
                                   boolean isBaoliao,
                                   int likeType, IButtonClickLike clickLike) {
            this(invoke,context,item,like,isBaoliao,likeType);
        }

        @Override public void onClick(View v) {
            UserInfo ui = UserInfo.getUserInfo(context);
            // Clicks are ignored while the invoker reports no result.
            if (!invoker.isHaveResult()) {
                return;
            }
            // A selected like view means the article is already liked, so the click cancels the
            // like; otherwise it adds one. Regular adds use the clicked view's context.
            if (ui.isLogin()) {
                if (like.isSelected()) {
                    if (isBaoliao) {
                        invoker.cancelNewsLikeBaoLiao(articleId, ui.getUserid());
                    } else {
                        invoker.cancelNewsLike(articleId, ui.getUserid(), mLikeType );

                    }

                } else {
                    if (isBaoliao) {
                        invoker.addNewsLikeBaoLiao(articleItem, ui.getUserid());
                    } else {

                        invoker.addNewsLike(v.getContext(), articleItem, ui.getUserid(),mLikeType);

                    }

                }
            } else {
                // Guests are let through only when getTouristSupport returns 1. They always take
                // the add path, never cancel, and send an empty user id.
                if(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getTouristSupport() == 1){
                    if (isBaoliao) {
                        invoker.addNewsLikeBaoLiao(articleItem, "");
                    } else {

                        invoker.addNewsLike(v.getContext(), articleItem, "",mLikeType);

                    }

                }else{
                    intoLogin(context);
                }

            }

        }
    }
    /**
     * Shows the please-login message, then starts login through LoginUtils.
     */
    public static void intoLogin(Context contex) {
        ToastUtil.show(contex, R.string.please_login);
        LoginUtils.invokeLogin( contex);
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }
}
