/*
 * Builds the user-center menu as a list of link items, picking a view holder by the item's type
 * string. "myIntegral" rows also show a sign-in badge, and "myHistories" rows also show a nested
 * horizontal list of browsing history. Every other row is a plain icon-and-title entry. Row taps
 * go to one listener as onItemClick. A tap on the sign-in badge goes to onItemChildClick, and only
 * when that listener implements the V2 interface. The sign-in state is kept in a static flag
 * shared by all instances. It is fetched again from the network each time an integral row is
 * bound, and the history list is requested again each time a history row is bound while the user
 * is logged in.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.H5LinkItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.model.HistoryBean;
import com.fenralia.app.newsmodule.model.HistoryBeanResult;
import com.fenralia.app.newsmodule.model.HistoryListParamsBean;
import com.fenralia.app.newsmodule.utils.HistoryInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Data is the item type shown in each row. The list can be given to the constructor or set later,
 * and it is never copied.
 */
public class NewUserCenterRecyclerAdaptor <Data extends H5LinkItem> extends RecyclerView.Adapter {

    protected Context mContext;
    protected List<Data> mContentListData;

    private OnItemClickListener listener;

    public void setOnItemClickListenser(OnItemClickListener listenser) {
        this.listener = listenser;
    }

    public interface OnItemClickListener {

        void onItemClick(View v, int position, H5LinkItem h5LinkItem);
    }

    public interface OnItemClickListenerV2 extends OnItemClickListener{

        void onItemChildClick(View v, int position, H5LinkItem h5LinkItem);
    }

    public NewUserCenterRecyclerAdaptor(Context context) {
        this.mContext = context;
    }

    public NewUserCenterRecyclerAdaptor(List<Data> contentListData, Context context) {
        this.mContentListData = contentListData;
        this.mContext = context;
    }

    public List<Data> getmContentListData() {
        return mContentListData;
    }

    public void setmContentListData(List<Data> mContentListData) {
        this.mContentListData = mContentListData;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 marks the integral row and type 2 the history row. Any other type falls back to
        // the default view type, which is 0.
        if ("myIntegral".equals(mContentListData.get(position).getType())) {
            return 1;
        } else if ("myHistories".equals(mContentListData.get(position).getType())) {
            return 2;
        }

        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_usercenter_recycler_item, parent, false);
        // All three holders inflate the same row layout and differ only in how they bind it.
        return viewType == 1 ? new IntegrationViewHolder(view) : viewType == 2
                ? new MyHistoryViewHolder(view) : new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).onBindViewHolder(position, mContentListData.get(position));
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the view shows no rows instead of failing.
        if (mContentListData != null) {
            return mContentListData.size();
        } else {
            return 0;
        }
    }

    /**
     * This flag is static, so it is shared by every adapter instance. It holds the last known
     * sign-in state so a rebound row can show the badge at once, before the network reply arrives.
     */
    static boolean signStatus = false;

    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //显示标题
        TextView descriptionTv;
        //显示图片
        NetImageViewX leftIconImage;
        ImageView rightImage;

        RecyclerView recyclerView;

        //点击事件的内容数据
        private Data data;
        private int position;

        public BaseViewHolder(View view) {
            super(view);
            initView(view);
        }

        protected void onBindViewHolder(int position, Data item) {
            // The nested list is hidden here on every bind, and only the history holder turns it
            // back on.
            recyclerView.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
            // The position and item are also stored as view tags, so code holding only the row
            // view can read them.
            itemView.setTag(R.id.recyclerItemTag, position);
            itemView.setTag(R.id.recyclerItemData, item);
            data = item;
            this.position = position;

            descriptionTv.setText(item.getTitle());

            leftIconImage.defaultBackGroundColor = 0;
            leftIconImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            leftIconImage.setDefaultRes();
            leftIconImage.setScaleType(ImageView.ScaleType.FIT_XY);

            String icon = item.getIcon();
            // Share-count rows replace the icon and title and return early, so no icon URL is
            // loaded. The number left today is the configured maximum minus today's share count,
            // clamped at zero: a maximum of 3 with 5 shares gives -2, which shows as 0.
            if ("DmQhShareCount".equals(item.getType())){
                leftIconImage.setImageResource(R.drawable.app_dmqh_share_icon);
                String userId = UserInfo.getUserInfo(itemView.getContext()).getUserid();
                AppConfig config = new AppConfig(itemView.getContext());
                int maxCount = itemView.getContext().getResources().getInteger(R.integer.dmqh_share_maxcount);
                int shareCount = maxCount - config.getEveryDayShareCount(userId);
                if (shareCount < 0) shareCount = 0;
                String shareInfo = itemView.getContext().getResources().getString(R.string.dmqh_usershare_label, shareCount);
                descriptionTv.setText(shareInfo);
                return;
            }
            try {
                // The icon may be a JSON array string, in which case its first element is used, or
                // an empty string if the array is empty. Any string that does not parse as an
                // array is loaded as it is.
                JSONArray arr = new JSONArray(icon);
                icon = arr.optString(0, "");
                leftIconImage.load(icon);
            } catch (Exception ignore) {
                leftIconImage.load(icon);
            }
        }

        protected void initView(View view) {
            leftIconImage = (NetImageViewX) view.findViewById(R.id.new_user_center_recycler_item_image_icon);
            descriptionTv = (TextView) view.findViewById(R.id.new_user_center_recycler_item_tvx_description);
            rightImage = (ImageView) view.findViewById(R.id.new_user_center_recycler_item_image_right_icon);
            recyclerView = view.findViewById(R.id.recyclerView);
            // The nested list starts hidden for every row type.
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set.
            if (listener != null) {
                listener.onItemClick(v, position, data);
            }
        }


    }

    public class IntegrationViewHolder extends BaseViewHolder {
        public IntegrationViewHolder(View view) {
            super(view);
        }

        @Override
        protected void onBindViewHolder(int position, Data item) {
            super.onBindViewHolder(position, item);
            if ("myIntegral".equals(item.getType())) {
                // The shared flag sets the badge right away. getSignStatus below then corrects it
                // once the server replies.
                if (signStatus) {

                    statusSign();

                } else {

                   statusUnsign();
                }
                // The badge tap is forwarded only to listeners that implement the V2 interface. A
                // plain listener never hears about it, though the row tap still reaches it.
                rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener instanceof OnItemClickListenerV2){
                            ((OnItemClickListenerV2) listener).onItemChildClick(v,position,item);
                        }
                    }
                });
                getSignStatus(position, item);
            }
        }

        private void statusSign() {
            ViewGroup.LayoutParams layoutParams = rightImage.getLayoutParams();
            // The signed badge is wider than the unsigned one and has the same height.
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.dimen66);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen24);
            rightImage.setLayoutParams(layoutParams);
            rightImage.setImageResource(R.drawable.sign);
            // Setting the shared flag here means every integral row bound later, in any adapter,
            // starts from this state.
            signStatus = true;
        }

        private void statusUnsign() {
            ViewGroup.LayoutParams layoutParams = rightImage.getLayoutParams();
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.newsmodule_52dp);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen24);
            rightImage.setLayoutParams(layoutParams);
            // Only the unsigned state makes the badge clickable explicitly. statusSign leaves
            // clickability as it was.
            rightImage.setClickable(true);
            rightImage.setImageResource(R.drawable.un_sign);
            signStatus = false;
        }

        private void getSignStatus(int position, Data item) {
            // The status is asked for today's date, formatted with the device's default time zone.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            // A logged-out user is shown as unsigned without any request.
            if (userInfo.isLogin()) {
                DataInvokeUtil.integralSignStatus(date, userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Suceess(BaseMessageReciver reciver) {
                        int status = 0;
                        try {
                            // The status is read from data.status with 0 as its default. If the
                            // "data" object is missing, the call throws, is caught here, and the
                            // status stays 0, so the row shows unsigned.
                            status = reciver.orginData.optJSONObject("data").optInt("status", 0);
                           //1 已签到，0未签到
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any non-zero status counts as signed, not only 1.
                        if (status == 0) {
                            statusUnsign();
                        } else {
                            statusSign();
                        }
                    }

                    @Override
                    public void Failure(Object msg) {
                        // A failed request resets the badge, and the shared flag, to unsigned.
                        statusUnsign();
                    }

                    @Override
                    public void otherData(String msg) { }
                }, new BaseMessageReciver());
            } else {
                statusUnsign();
            }
        }
    }

    /**
     * Adds a horizontal list of the user's recent history under the row. The holder is its own
     * callback for the history request.
     */
    public class MyHistoryViewHolder extends BaseViewHolder implements HistoryInvoker.GetHistoryListCallback {
        HistoryInvoker historyInvoker;
        HistoryAdapter adapter;
        HistoryListParamsBean historyListParamsBean;
        public MyHistoryViewHolder(View view) {
            super(view);
            historyListParamsBean = new HistoryListParamsBean();
            // Each request asks for the first page of up to 20 entries. The page is never
            // advanced, so only that first page is ever shown.
            historyListParamsBean.prePage = 20;
            historyListParamsBean.page = 1;
            historyInvoker = new HistoryInvoker();
            adapter = new HistoryAdapter();
            // The nested list scrolls horizontally and keeps its own adapter for the life of this
            // holder.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void onBindViewHolder(int position, Data item) {
            super.onBindViewHolder(position, item);
            // The nested list is hidden by default and shown only for a logged-in user, whose
            // history data is reloaded below.
            recyclerView.setVisibility(View.GONE);
            if ("myHistories".equals(item.getType()) && UserInfo.isLogin(mContext)){
                recyclerView.setVisibility(View.VISIBLE);
                // Cleared before each request so a rebound row does not show the previous
                // entries while the request is pending.
                adapter.historySectionBeans.clear();
                adapter.notifyDataSetChanged();
                // The reply comes back through onSuccess or onError on this holder.
                historyInvoker.getHistoryList(UserInfo.getUserInfo(mContext).userid,historyListParamsBean,this);
            }else recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onSuccess(HistoryBeanResult bean) {
            // Replaces the shown entries with the returned ones, so overlapping replies do not
            // stack duplicate pages.
            adapter.historySectionBeans.clear();
            // The entries come from the reply's data meta list.
            adapter.historySectionBeans.addAll(bean.data.getMeta());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDelSuccess() {

        }

        @Override
        public void onDelError() {

        }

        @Override
        public void onClearSuccess() {

        }

        @Override
        public void onClearError() {

        }
    }

    /**
     * Holds the logo and title views for one history entry in the nested list.
     */
    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_logo);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
        }

    }
    /**
     * The entry list belongs to this adapter and is filled only by MyHistoryViewHolder, which
     * clears it and notifies the adapter around each request.
     */
    private static class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
        private List<HistoryBean> historySectionBeans = new ArrayList<>();

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HistoryViewHolder holder = new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_history, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            // Each entry shows its logo, loaded from a URL, and its title.
            GlideUtils.loadUrl(historySectionBeans.get(position).getLogo(), holder.imageView);
            holder.textView.setText(historySectionBeans.get(position).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is looked up by its bind-time position when the tap happens, so
                    // the list must not have shrunk since then.
                    HistoryBean historySectionBean = historySectionBeans.get(position);
                    ArticleItem articleItem = new ArticleItem();
                    // The type and source id are parsed as numbers. A non-numeric value makes
                    // these calls throw NumberFormatException.
                    articleItem.setType(Integer.parseInt(historySectionBean.getType()));
                    articleItem.setTitle(historySectionBean.getTitle());
                    articleItem.setSummary(historySectionBean.getSummary());
                    articleItem.setUrl(historySectionBean.getUrl());
                    articleItem.setLogo(historySectionBean.getLogo());
                    articleItem.setId(Long.parseLong(historySectionBean.getSource_id()));
                    // The article opens in big-image style only when the app's server config gives
                    // "4" for its list image-text setting.
                    articleItem.isBigImageStyle = "4".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(holder.imageView.getContext()).getContent_list_img_text());
                    // The article opens with an empty catalog item, since a history entry carries
                    // no catalog.
                    NewsItemClickUtils.OpenItemNewsHandle(holder.imageView.getContext(), articleItem.getType(), articleItem, new CatalogItem());
                }
            });
        }

        @Override
        public int getItemCount() {
            return historySectionBeans.size();
        }
    }
}
