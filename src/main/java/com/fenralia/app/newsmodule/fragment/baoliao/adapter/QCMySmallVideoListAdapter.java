/*
 * Shows the current user's own reports (BaoLiaoMeta) in a RecyclerView and reports taps as
 * positions to an OnItemClickListener. A row of view type 1 turns into a prompt line whose phrase
 * "点击查看更多" is recolored with the server-configured color. Every other row shows the add time, a
 * title tagged by review status, the first cover image, a video badge and an image side chosen
 * from server config. The adapter owns its backing ArrayList: setList clears it and appends, and
 * addList appends and redraws the whole list.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.DrawableUtils;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.view.TagTextView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QCMySmallVideoListAdapter extends RecyclerView.Adapter<QCMySmallVideoListAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;

    /**
     * Public and mutable; changes made directly here are not followed by a notify call.
     */
    public List<BaoLiaoMeta> list;

    private OnItemClickListener listener;

    public QCMySmallVideoListAdapter(Context context, OnItemClickListener listener){
        this.context = context;
        this.listener = listener;
        list = new ArrayList<>();
    }

    /**
     * Replaces the contents in place. A null argument makes addAll throw NullPointerException
     * after the list has already been cleared.
     */
    public void setList(List<BaoLiaoMeta> list) {
        this.list.clear();
        addList(list);
    }

    public void addList(List<BaoLiaoMeta> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * No bounds check; an out-of-range position throws IndexOutOfBoundsException.
     */
    public BaoLiaoMeta getData(int position){
        return list.get(position);
    }

    /**
     * The second parameter is the view type, and every type inflates the same layout; rows differ
     * only through binding.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_smill_video_item,parent,false));
    }
    /**
     * Wraps text in an HTML font tag colored with the server color so Html.fromHtml shows it in
     * that color.
     */
    private String replaceString(String newsString) {
        return  "<font color=\""+ AppFactoryGlobalConfig.getAppServerConfigInfo(context).getColor() + "\" font-size=\"16px\">" + newsString + "</font>";
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getBaoLiaoMetaType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaoLiaoMeta baoLiaoMeta=list.get(position);
        // Type 1 rows hide the content block and divider, add a dimen7 top margin and show only
        // the jump-in prompt text.
        if(getItemViewType(position) == 1){
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
            holder.itemView.findViewById(R.id.relative_content).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.view_divide).setVisibility(View.GONE);
            TextView tvLongFrom = holder.itemView.findViewById(R.id.tv_bao_liao_jump_in_recycler);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dimen7);
            holder.itemView.setLayoutParams(layoutParams);
            tvLongFrom.setVisibility(View.VISIBLE);
            String newsString = "已无更多我的爆料，点击查看更多其他爆料";
            // 编译正则表达式
            // 创建 Matcher 对象
            Pattern patternFromBackup = Pattern.compile("(?i)点击查看更多");
            Matcher matcherFromBackup = patternFromBackup.matcher(newsString);
            Map<String, String> replaceMapFromBackup = new HashMap<>();
            while (matcherFromBackup.find()) {
                String group = matcherFromBackup.group();
                replaceMapFromBackup.put(group, group);
            }

            for (Map.Entry<String, String> entry : replaceMapFromBackup.entrySet()) {
                // replaceAll treats the key as a regex; the matched phrase contains no regex
                // metacharacters, so it matches literally.
                newsString = newsString.replaceAll(entry.getKey(), replaceString(entry.getKey()));
            }
            tvLongFrom.setText(Html.fromHtml(newsString));

        }else{
            holder.addTime.setText(baoLiaoMeta.getAddTime());
            // Status 2 sets the title as plain text with no status tag.
            if(baoLiaoMeta.getStatus()==2){
                holder.commentLayout.setVisibility(View.GONE);
                holder.commentCount.setText(""+baoLiaoMeta.getCommentCount());
                holder.title.setText(baoLiaoMeta.getTitle());

            }else {
                holder.commentLayout.setVisibility(View.GONE);
                // A rounded main-color background is built for the status label, but the label
                // stays GONE in every branch below; status is shown through the title tag instead.
                int radius = (int) holder.tvSHNpass.getContext().getResources().getDimension(R.dimen.dimen2);
                GradientDrawable bg = new DrawableUtils.GradientDrawableBuilder(holder.tvSHNpass.getContext(),R.drawable.common_gradient_drawable).setRadius(radius).setColor(AppFactoryGlobalConfig.getAppServerConfigInfo(holder.tvSHNpass.getContext()).getMainColor()).create();
                holder.tvSHNpass.setBackground(bg);
                holder.tvSHNpass.setVisibility(View.GONE);
                // Status 5 uses tag style 1, statuses 3 and 4 use 2, and any other status uses 3,
                // each with a single four-space tag string.
                if(baoLiaoMeta.getStatus()==5){
                    holder.tvSHNpass.setVisibility(View.GONE);
                    holder.tvSHNpass.setText("未通过");
                    List<String> list = new ArrayList<>();
                    list.add("    ");
                    holder.title.setContentAndTag(baoLiaoMeta.getTitle(), list,1);

                }else if(baoLiaoMeta.getStatus()==3||baoLiaoMeta.getStatus()==4){
                    holder.tvSHNpass.setVisibility(View.GONE);
                    holder.tvSHNpass.setText("已通过");
                    List<String> list = new ArrayList<>();
                    list.add("    ");
                    holder.title.setContentAndTag(baoLiaoMeta.getTitle(), list,2);
                }else{
                    holder.tvSHNpass.setVisibility(View.GONE);
                    holder.tvSHNpass.setText("审核中");
                    List<String> list = new ArrayList<>();
                    list.add("    ");
                    holder.title.setContentAndTag(baoLiaoMeta.getTitle(), list,3);
                }
            }

            // Read once per bind and passed to the image load to request rounded corners.
            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(context).isRound();
            holder.imageLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams qcInfoLayoutLayoutParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            qcInfoLayoutLayoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen61);
            holder.infoLayout.setLayoutParams(qcInfoLayoutLayoutParams);

            // Defaults are set on every bind, and only the first image is loaded when the image
            // list is non-empty; otherwise the default stays.
            holder.image.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(context);
            holder.image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            holder.image.setDefaultRes();
            if(baoLiaoMeta.getImage()!=null&&baoLiaoMeta.getImage().size()>0){
                holder.image.load(baoLiaoMeta.getImage().get(0),isRound);
            }

            // logo_type 2 or 5 shows the video badge; any other value hides it.
            if (baoLiaoMeta.getLogo_type() == 2){
                holder.videoLogo.setVisibility(View.VISIBLE);
            }else if (baoLiaoMeta.getLogo_type() == 5){
                holder.videoLogo.setVisibility(View.VISIBLE);
            }else {
                holder.videoLogo.setVisibility(View.GONE);
            }
            setImageDirection(holder);

            // The position tag is read back by onClick.
            holder.itemView.setTag(position);
            // An item that is not displayed and not in status 2 gets its listener cleared, so a
            // recycled view does not keep an older row's click.
            if(!baoLiaoMeta.getIs_display()&&baoLiaoMeta.getStatus()!=2){
                holder.itemView.setOnClickListener(null);
            }else {
                holder.itemView.setOnClickListener(this);
            }
        }

    }

    /**
     * Prefixes three spaces and lays an ImageSpan over the first one, so the drawable sits before
     * the title.
     */
    private void setTextStyle(String title, Drawable drawable, TextView tvIntro) {
        String str = "   "+title;
        SpannableString spanString = new SpannableString(str);
        if(drawable != null){
            ImageSpan span = new ImageSpan(drawable);
            spanString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            // Without a drawable, the first character is marked with a plain String object, which
            // draws nothing.
            spanString.setSpan("", 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        tvIntro.setText(spanString);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer position set during binding.
        int position = (int) view.getTag();
        listener.onClick(position);
    }

    /**
     * Looks up the views of my_smill_video_item once per holder so binding does not search for
     * them again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout imageLayout;
        RelativeLayout infoLayout;
        LinearLayout commentLayout;
        NetImageViewX image;
        ImageView videoLogo;
        TagTextView title;
        TextView addTime;
        TextView commentCount;
        TextView tvSHNpass;
        public ViewHolder(View itemView) {
            super(itemView);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.imageLayout);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.infoLayout);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.commentLayout);
            image = (NetImageViewX) itemView.findViewById(R.id.image);
            videoLogo = (ImageView) itemView.findViewById(R.id.videoLogo);
            title = (TagTextView) itemView.findViewById(R.id.title);
            addTime = (TextView) itemView.findViewById(R.id.addTime);
            commentCount = (TextView) itemView.findViewById(R.id.commentCount);
            tvSHNpass = (TextView) itemView.findViewById(R.id.tv_sheng_he_no_pass);
        }
    }

    /**
     * 列表显示左图右文还是右图左文
     * 左图右文
     1
     右图左文
     2
     */
    private void setImageDirection(ViewHolder viewHolder) {
        // Config value "1" moves the image to the start edge and places the info block after it
        // with a dimen10 start margin; any other value leaves the positions from the layout file.
        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list())) {
            RelativeLayout.LayoutParams qcImageLayoutLayoutParams = (RelativeLayout.LayoutParams) viewHolder.imageLayout.getLayoutParams();//获取imageLayout的参数用来修改
            //修改qcImageLayout位置
            qcImageLayoutLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            qcImageLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            qcImageLayoutLayoutParams.setMarginStart(0);
            viewHolder.imageLayout.setLayoutParams(qcImageLayoutLayoutParams);
            //修改qcInfoLayout位置
            RelativeLayout.LayoutParams qcInfoLayoutLayoutParams = (RelativeLayout.LayoutParams) viewHolder.infoLayout.getLayoutParams();
            qcInfoLayoutLayoutParams.removeRule(RelativeLayout.START_OF);
            qcInfoLayoutLayoutParams.addRule(RelativeLayout.END_OF, viewHolder.imageLayout.getId());
            qcInfoLayoutLayoutParams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.dimen10));
            viewHolder.infoLayout.setLayoutParams(qcInfoLayoutLayoutParams);
        }

    }

}
