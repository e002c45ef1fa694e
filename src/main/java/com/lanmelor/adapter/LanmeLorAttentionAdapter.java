/*
 * Renders attention-list entries as article rows: a title, a "source  time  count评" line, a
 * thumbnail sized from server config, and an optional video badge. onBindViewHolder reads each
 * row's text and click target from the wrapped ArticleItem. It parses the article's custom-params
 * JSON into PhotoBean to decide whether the image block shows. Taps go to NewsItemClickUtils
 * together with the public catalogItem. getItemViewType ranks a positive business type first (type
 * 5), then a positive dynamic type, then the item's own type.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lanmelor.controler.LanmeLorAttentionListController;
import com.lanmelor.model.listitem.LanmeLorListItem;

public class LanmeLorAttentionAdapter extends BaseRecyclerAdapter<LanmeLorListItem> {


    /**
     * Read inside each click handler at tap time, so assigning it after rows are bound still
     * affects those rows.
     */
    public CatalogItem catalogItem;
    private BaseFragment mOwner;
    private AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;
    public LanmeLorAttentionListController lanmeLorAttentionListController;

    public LanmeLorAttentionAdapter(Context context) {
        super(context);
        // Server config is read once here, and every row is sized from this snapshot.
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_collection_item_new, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positon) {
        TextView titleView = holder.itemView.findViewById(R.id.title);
        TextView timeView = holder.itemView.findViewById(R.id.addTime);
        NetImageViewX netImageView = holder.itemView.findViewById(R.id.image);
        ImageView videoLogo = holder.itemView.findViewById(R.id.videoPlayerLogo);
        RelativeLayout imageLayout = holder.itemView.findViewById(R.id.imageLayout);
        LanmeLorListItem item = getItem(positon);
        String source = item.getGetArticleItem().getReferName();
        String time = item.getPublishDate_format();
        long i = item.getGetArticleItem().getCommentCount();
        titleView.setText(item.getGetArticleItem().getTitle());
        // Parts are joined with four spaces; for example, source "A", time "10:00" and 3 comments
        // give "A    10:00    3评".
        timeView.setText(source + "    " + time + "    " + i + "评");

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        // Both configured sizes must be positive before they are used, which also keeps the ratio
        // below from dividing by zero.
        if (serverAppConfigInfo.listlogoHeight > 0 && serverAppConfigInfo.listlogoWidth > 0) {
            int listlogowidth = serverAppConfigInfo.listlogoWidth;
            int listlogoHeight = serverAppConfigInfo.listlogoHeight;
            // Width-to-height ratio; for example, a configured 16 by 9 gives about 1.78, and a
            // layout height of 90 then gives a width of 160.
            float b = listlogowidth * 1.f / listlogoHeight;

            int height = layoutParams.height;

            // The height from the layout is kept, and only the width is derived from the ratio.
            layoutParams.height = height;
            layoutParams.width = (int) (height * b);
        } else {
            // Fallback aspect of 23:13; the multiply runs before the integer divide, so a height
            // of 130 gives a width of exactly 230.
            layoutParams.width = layoutParams.height * 23 / 13;
        }

        // Reassigning the params makes the layout pick up the width that was changed in place.
        imageLayout.setLayoutParams(layoutParams);

        netImageView.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(context);
        netImageView.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        // The placeholder is applied before load, so a recycled view does not show the previous
        // row's image while the new one loads.
        netImageView.setDefaultRes();
        netImageView.load(item.getLogo(), false);




        // The listener captures this bind's item, and each rebind replaces it, so a tap opens the
        // row's current article.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArticleItem getArticleItem = item.getGetArticleItem();

                NewsItemClickUtils.OpenItemNewsHandle(context, getArticleItem.getType(), getArticleItem, catalogItem);


            }
        });

        try {
            String appCustomParams = item.getGetArticleItem().getAppCustomParams();
         // A null or malformed string, or JSON without customStyle, throws and falls to the catch.
         // Type 3 hides the whole image block, including the video badge.
         if (new Gson().fromJson(appCustomParams, PhotoBean.class).getCustomStyle().getType() == 3) {
                imageLayout.setVisibility(View.GONE);
            } else {
                imageLayout.setVisibility(View.VISIBLE);
                // Business type 5 marks a video row, the same value getItemViewType returns for
                // any positive business type.
                if (item.getBussnissType() == 5) {
                    videoLogo.setVisibility(View.VISIBLE);
                } else {
                    videoLogo.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            // missing or malformed custom params show the image layout as for any non-3 type
            imageLayout.setVisibility(View.VISIBLE);
            videoLogo.setVisibility(item.getBussnissType() == 5 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    /**
     * For a non-null item, business type wins over dynamic type; for example, business 2 with
     * dynamic 7 gives 5, and business 0 with dynamic 7 gives 7.
     */
    public int getItemViewType(LanmeLorListItem resource) {
        if (resource != null) {
            if (resource.getBussnissType() > 0) {
                return 5;
            }

            if (resource.getDynamicType() > 0) {
                return resource.getDynamicType();
            }
        }
        return resource.getItemType();
    }

    public void setOwner(BaseFragment fragment) {
        this.mOwner = fragment;
    }
}
