/*
 * Feeds a ListView of ArticleItem entries, each row showing a network thumbnail, a title and, for
 * type 5 items, a video mark. The adapter owns the list: setMetas replaces it and addMetas appends
 * to it, and both end in one notifyDataSetChanged. Each getView sizes the image box from the
 * server list-logo ratio. Under content_list style "1" it also moves the image to the start side
 * with the text after it.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {
    private List<ArticleItem> metas;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read once in the constructor and used for the logo ratio. The round-corner flag and the list
     * style are fetched from the config again on every row.
     */
    private AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;

    public RecommendListAdapter(Context context) {
        this.context = context;
        metas = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
    }

    /**
     * Clearing first and delegating to addMetas keeps a replacement to a single change
     * notification. A null list throws from ArrayList.addAll after the old items are already gone.
     */
    public void setMetas(List<ArticleItem> metas) {
        this.metas.clear();
        addMetas(metas);
    }

    public void addMetas(List<ArticleItem> metas) {
        this.metas.addAll(metas);
        notifyDataSetChanged();
    }

    public List<ArticleItem> getMetas() {
        return metas;
    }

    /**
     * Positions at or past the end return null instead of throwing, but a negative position still
     * reaches List.get.
     */
    public ArticleItem getMeta(int position) {
        if (position < metas.size()) return metas.get(position);
        else return null;
    }

    @Override
    public int getCount() {
        return metas.size();
    }

    @Override
    public Object getItem(int position) {
        return metas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard view-holder reuse: only when convertView is null is a new row inflated and its
        // child views cached in the tag. Otherwise the cached Holder is taken back from the tag.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.recommend_item, parent, false);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.imageLayout);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.infoLayout);
            holder.image = (NetImageViewX) convertView.findViewById(R.id.image);
            holder.videoLogo = (ImageView) convertView.findViewById(R.id.videoLogo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.addTime = (TextView) convertView.findViewById(R.id.addTime);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ArticleItem meta = metas.get(position);
        boolean round = AppFactoryGlobalConfig.getAppServerConfigInfo(context).isRound();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        // The width follows the configured logo aspect ratio applied to the box's current height.
        // For example, a configured width of 16 and height of 9 with a 90 px box gives 90 * 16 / 9
        // = 160 px.
        if (serverAppConfigInfo.listlogoHeight > 0 && serverAppConfigInfo.listlogoWidth > 0) {
            float logoRatioWidth = (serverAppConfigInfo.listlogoWidth * 1.0f) / serverAppConfigInfo.listlogoHeight;
            int h = params.height;
            params.height = h;
            params.width = (int) (h * logoRatioWidth);

        } else {
            // Without a configured ratio the width falls back to 23:13 using integer division, so
            // a height of 100 gives 2300 / 13 = 176.
            params.width = params.height * 23 / 13;
        }
        holder.imageLayout.setLayoutParams(params);

        holder.image.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(context);
        holder.image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        holder.image.setDefaultRes();
        holder.image.load(meta.getLogo(), round);

        // Type 5 shows the video mark and every other type hides it.
        if (meta.getType() == 2) {
            holder.videoLogo.setVisibility(View.GONE);
        } else if (meta.getType() == 5) {
            holder.videoLogo.setVisibility(View.VISIBLE);
        } else {
            holder.videoLogo.setVisibility(View.GONE);
        }

        setImageDirection(holder);

        holder.title.setText(meta.getTitle());

        return convertView;
    }

    class Holder {
        RelativeLayout imageLayout;
        RelativeLayout infoLayout;
        NetImageViewX image;
        ImageView videoLogo;
        TextView summary, title, addTime;
    }


    /**
     * Only list style "1" changes anything. The image box is anchored to the parent start with no
     * start margin, and the info block is placed after it with a dimen10 start margin. Any other
     * style leaves the params from the inflated layout or from an earlier bind untouched.
     */
    private void setImageDirection(Holder holder) {
        String list_style = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list();
        if ("1".equals(list_style)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.setMarginStart(0);
            holder.imageLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams infoparams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            infoparams.removeRule(RelativeLayout.START_OF);
            infoparams.addRule(RelativeLayout.END_OF, holder.imageLayout.getId());
            infoparams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.dimen10));
            holder.infoLayout.setLayoutParams(infoparams);
        }

    }

}
