/*
 * Binds one text-only tip-off item to its list row. The constructor looks up the row's views once.
 * updateData, the adapter's IBaoLiaoListHolder call, refills them from a BaoNiaoListItem each time
 * the row is bound. The player helper given to setVideoListPlayerUtil is kept in a protected field
 * and is not touched by the binding shown here.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Text-only tip-off row: author, time, title, text, comment count and the "more" icon.
 */
public class BaoLiaoNavListPureTxtHolder extends RecyclerView.ViewHolder implements BaoLiaoNavListAdapter.IBaoLiaoListHolder {
    public final View moreIcon;
    public final TextView baoniaobiaoti;
    final ImageView avatar;
    final TextView userName;
    final TextView addTime;
    final TextView content;
    final TextView commentCount;
    /**
     * Set from outside through setVideoListPlayerUtil; it stays null until that call.
     */
    protected BaoLiaoVideoListPlayerUtil videoListPlayerUtil;

    public BaoLiaoNavListPureTxtHolder(View itemView) {
        super(itemView);
        moreIcon = itemView.findViewById(R.id.moreIcon);
        baoniaobiaoti = itemView.findViewById(R.id.baoniaobiaoti);
        avatar = itemView.findViewById(R.id.baoliaoAvatar);
        userName = itemView.findViewById(R.id.baoliaoUserName);
        addTime = itemView.findViewById(R.id.baoliaoAddTime);
        content = itemView.findViewById(R.id.baoliaoContent);
        commentCount = itemView.findViewById(R.id.baoliaoCommentCount);
    }

    public void setVideoListPlayerUtil(BaoLiaoVideoListPlayerUtil videoListPlayerUtil) {
        this.videoListPlayerUtil = videoListPlayerUtil;
    }

    @Override
    public void updateData(BaoNiaoListItem item) {
        // Loads the avatar URL into the image view, passing the app's default load drawable.
        GlideUtils.loadUrl(item.avatar, avatar, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        userName.setText(item.username);
        addTime.setText(item.addtime);
        baoniaobiaoti.setText(item.title);
        content.setText(item.content);
        // An empty or null text hides the content view, so the row leaves no blank gap under the
        // title.
        content.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        // The count goes into the h1_baoliao_comments format string, so the wording around the
        // number comes from resources.
        commentCount.setText(itemView.getContext().getString(R.string.h1_baoliao_comments, item.commentCount));
    }
}
