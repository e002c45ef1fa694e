/*
 * Binds saved-item rows for a list view. Each row shows a thumbnail, a title, a creation time, a
 * video badge and a selection button that appears only in edit mode. The adapter keeps the list
 * reference it is given rather than a copy, so a caller that changes that list must call
 * notifyDataSetChanged for the rows to update. Row views are reused through a Holder stored as the
 * view's tag. Each bind sets size, visibility and placement again, so these come from the current
 * item and not from the recycled row.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.model.collection.CollectionMeta;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

public class CollectionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list, held by reference; the fragment passes its own metas and changes
     * it directly.
     */
    private List<CollectionMeta> metas;
    private LayoutInflater inflater;
    /**
     * This is read once at construction and used only for the list-logo width and height; other
     * settings are re-read from the global config on each bind.
     */
    private AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;
    public CollectionListAdapter(Context context, List<CollectionMeta> list) {
        this.context = context;
        this.metas = list;
        inflater = LayoutInflater.from(context);
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
    }


    public List<CollectionMeta> getMetas() {
        return metas;
    }

    /**
     * Returns null instead of throwing when index is at or beyond the list size.
     */
    public CollectionMeta getMeta(int index) {
        if (index < metas.size()) {
            return metas.get(index);
        }
        return null;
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
        // The position doubles as the id, so an item's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        // Child views are looked up and cached only for a newly inflated row; a recycled
        // convertView already carries its Holder as the tag.
        if (convertView == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.my_collection_item_news, parent, false);
            holder.imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
            holder.btnSelect = (ImageView) view.findViewById(R.id.btnSelect1);
            holder.infoLayout = (RelativeLayout) view.findViewById(R.id.infoLayout);
            holder.image = (NetImageViewX) view.findViewById(R.id.image);
            holder.videoLogo = (ImageView) view.findViewById(R.id.videoPlayerLogo);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.addTime = (TextView) view.findViewById(R.id.addTime);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        CollectionMeta data = metas.get(position);
        // The round-corner flag is fetched from the global config on every bind and passed to load
        // below.
        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(context).isRound();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        // The width follows the server's width:height ratio applied to the layout's existing
        // height. For example, width 16, height 9 and a 90px layout height give 90 * 16/9 = 160px.
        if (serverAppConfigInfo.listlogoHeight > 0 && serverAppConfigInfo.listlogoWidth > 0){
            float wh = serverAppConfigInfo.listlogoWidth*1f/serverAppConfigInfo.listlogoHeight;
            layoutParams.height = layoutParams.height;
            layoutParams.width = (int) (layoutParams.height*wh);
        }else {
            // Without a positive server size, a fixed 23:13 ratio is used, multiplying before the
            // integer division: a 130px height gives 130 * 23 / 13 = 230px.
            layoutParams.width = layoutParams.height*23/13;

        }
        holder.imageLayout.setLayoutParams(layoutParams);
        // The placeholder background and drawable are reset on every bind before load is called.
        holder.image.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(context);
        holder.image.defaultDrawable =  AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        holder.image.setDefaultRes();
        // The button is visible only in edit mode, but its selected state is set in either case,
        // so it is already correct when edit mode shows it.
        if (data.isEdit()) {
            holder.btnSelect.setVisibility(View.VISIBLE);
        } else {
            holder.btnSelect.setVisibility(View.GONE);
        }
        holder.btnSelect.setSelected(data.isSelect());
        holder.image.load(data.getLogo(), isRound);
        // Only type 5 shows the video badge; every other type hides it, so a recycled row does not
        // keep the previous row's badge state.
        if (data.getType() == 2) {
            holder.videoLogo.setVisibility(View.GONE);
        } else if (data.getType() == 5) {
            holder.videoLogo.setVisibility(View.VISIBLE);
        } else {
            holder.videoLogo.setVisibility(View.GONE);
        }
        // Placement runs after sizing, and both write to the same imageLayout layout params.
        setImageDirection(holder);
        holder.title.setText(data.getTitle());
        holder.addTime.setText(data.getCreated_at());
        return view;
    }

    /**
     * When the server's content_list setting is "1", moves the image block to the start edge with
     * no start margin and places the info block after it with a dimen10 start margin. Any other
     * value makes no change here.
     */
    private void setImageDirection(Holder holder) {
        String content_list = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list();
        if ("1".equals(content_list)){
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
            imageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            imageLayoutParams.setMarginStart(0);
            holder.imageLayout.setLayoutParams(imageLayoutParams);

            // START_OF is removed before END_OF is added, so the info block is anchored to only
            // one side of the image.
            RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            infoLayoutParams.removeRule(RelativeLayout.START_OF);
            infoLayoutParams.addRule(RelativeLayout.END_OF, holder.imageLayout.getId());
            infoLayoutParams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.dimen10));
            holder.infoLayout.setLayoutParams(infoLayoutParams);
        }
    }

    /**
     * Child views of one row, stored as that row view's tag so a recycled view skips the
     * findViewById lookups.
     */
    class Holder {
        RelativeLayout imageLayout;
        ImageView btnSelect;
        RelativeLayout infoLayout;
        NetImageViewX image;
        TextView title;
        ImageView videoLogo;
        TextView addTime;
        TextView summary;
    }
}
