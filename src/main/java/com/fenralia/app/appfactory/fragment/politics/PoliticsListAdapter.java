/*
 * Backs a list of politics items with an internal list that setMetas replaces and addMetas
 * extends, each change refreshing the view. getView inflates or reuses a row and sizes the
 * thumbnail box from server config. It loads the first image, puts a status icon in front of the
 * title, and fills in the comment count and creation time. setImageDirection then moves the image
 * to the row's start when the server asks for that layout.
 */
package com.fenralia.app.appfactory.fragment.politics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.VerticalImageSpan;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.dralania.model.list.PoliticsListItem;

import java.util.ArrayList;
import java.util.List;

public class PoliticsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter: addAll copies the elements in, so the caller's list object is never
     * kept.
     */
    private List<PoliticsListItem> metas;
    private LayoutInflater inflater;
    /**
     * Fetched once in the constructor and used only for the list logo ratio; the rounding flag and
     * content_list are read fresh on every bind.
     */
    private AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;

    public PoliticsListAdapter(Context context) {
        this.context = context;
        this.metas = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
    }

    /**
     * Clears first so that only one notifyDataSetChanged fires, the one in addMetas.
     */
    public void setMetas(List<PoliticsListItem> metas) {
        this.metas.clear();
        addMetas(metas);
    }
    /**
     * Appends after existing rows; the fragment uses this for pages after the first.
     */
    public void addMetas(List<PoliticsListItem> metas) {
        this.metas.addAll(metas);
        notifyDataSetChanged();
    }
    public List<PoliticsListItem> getMetas() {
        return metas;
    }
    /**
     * Bounds-checked form of getItem: returns null when the position is at or past the end instead
     * of throwing, though a negative position still throws.
     */
    public PoliticsListItem getMeta(int position) {
        return position < metas.size() ? metas.get(position) : null;
    }

    @Override
    public int getCount() {
        return metas.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getMeta, this throws for an out-of-range position.
        return metas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id refers to a different item after setMetas
        // replaces the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated once and its views are cached in a Holder tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.my_politics_item, parent, false);
            holder.imageLayout = convertView.findViewById(R.id.imageLayout);
            holder.recommend = convertView.findViewById(R.id.recommend_count);
            holder.infoLayout = convertView.findViewById(R.id.infoLayout);
            holder.image = convertView.findViewById(R.id.image);
            holder.videoLogo = convertView.findViewById(R.id.videoLogo);
            holder.title = convertView.findViewById(R.id.title);
            holder.addTime = convertView.findViewById(R.id.addTime);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PoliticsListItem data = metas.get(position);

        // Read on each bind and passed to load so the thumbnail is drawn rounded or square.
        boolean round = AppFactoryGlobalConfig.getAppServerConfigInfo(context).isRound();
        //判断是否存在listlogo数据
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        // When the server gives both logo dimensions, the width follows their ratio at the
        // layout's current height. For example, a 16x9 logo with a height of 90 px gives a width
        // of 160.
        if (serverAppConfigInfo.listlogoHeight > 0 && serverAppConfigInfo.listlogoWidth > 0) {
            float lw = ((float) serverAppConfigInfo.listlogoWidth) * 1.0f / serverAppConfigInfo.listlogoHeight;
            layoutParams.height = layoutParams.height;
            layoutParams.width = (int) (layoutParams.height * lw);

        } else {
            // Fallback ratio of 23:13 in integer math, which truncates: a height of 130 gives 230
            // and a height of 100 gives 176.
            layoutParams.width = layoutParams.height * 23 / 13;
        }
        holder.imageLayout.setLayoutParams(layoutParams);
        // Reset to the defaults before loading so a recycled row does not keep the previous item's
        // picture.
        holder.image.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(context);
        holder.image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        holder.image.setDefaultRes();
        // Only the first image is shown. With a null or empty list the whole image box is GONE, so
        // the info area gets the row.
        if (data.getInteractioninfoImageList()!=null&&data.getInteractioninfoImageList().size() > 0) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.load(data.getInteractioninfoImageList().get(0), round);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);

        }
        // Runs on every bind after the size is set, because it edits the same layout params
        // object.
        setImageDirection(holder);
        // Two leading spaces: the span over index 0 to 1 replaces the first space with the icon,
        // and the second keeps a gap before the text. With no icon, both spaces show.
        SpannableString titleSpan = new SpannableString("  " + data.getTitle());
        //设置标签
        Drawable drawable = null;
        // Statuses 1, 2, 3 and 7 get chulizhong, 4, 5 and 6 get yihuifu, and 8 gets yizhuanfa; any
        // other value gets no icon.
        int operationStatus = data.getOperationStatus();
        if (operationStatus != 1 && operationStatus != 2 && operationStatus != 3 && operationStatus != 7) {
            if (operationStatus != 4 && operationStatus != 5 && operationStatus != 6) {
                if (operationStatus == 8) {
                    drawable = context.getResources().getDrawable(R.drawable.yizhuanfa);
                }
            } else {
                drawable = context.getResources().getDrawable(R.drawable.yihuifu);
            }
        } else {
            drawable = context.getResources().getDrawable(R.drawable.chulizhong);
        }
        if (drawable != null) {
            // An ImageSpan draws nothing until bounds are set; the minimum size keeps the drawable
            // at its own dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imgSpan = new VerticalImageSpan(drawable);
            titleSpan.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.title.setText(titleSpan);
        // The suffix 评 is appended to the count string the model already formatted.
        holder.recommend.setText(data.getCommentCount_format() + "评");
        holder.addTime.setText(data.getCreateTime());
        return convertView;
    }

    private void setImageDirection(Holder holder) {

        // Acts only when content_list is exactly "1". Any other value, including null, leaves the
        // rules from the inflated layout, and the literal-first equals does not throw on null.
        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
            // Swaps sides: the image goes to the parent start with no margin, and the info block
            // moves to the end of the image with a dimen10 start margin.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.setMarginStart(0);
            holder.imageLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            layoutParam.removeRule(RelativeLayout.START_OF);
            layoutParam.addRule(RelativeLayout.END_OF, holder.imageLayout.getId());
            layoutParam.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.dimen10));
            holder.infoLayout.setLayoutParams(layoutParam);
        }
    }

    /**
     * Views looked up once per inflated row and stored as the row's tag.
     */
    class Holder {
        RelativeLayout imageLayout;
        RelativeLayout infoLayout;
        NetImageViewX image;
        ImageView videoLogo;
        TextView summary;
        TextView title;
        TextView recommend;
        TextView addTime;
    }
}
