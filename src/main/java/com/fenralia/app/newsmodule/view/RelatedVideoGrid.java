/*
 * Shows related articles for a component under a bold header. initView sets up two lists: a
 * two-column grid backed by the inner RelatedAdapter, which reads the inherited listArticles, and
 * a horizontal list backed by NxRelativeVideoAdapter. When network data arrives, the grid is
 * refreshed and hidden, and the horizontal list shows data.articleList. Tapping an item in either
 * list opens that article through NewsItemClickUtils with a new CatalogItem.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.assembly.widget.EmbedRecyclerView;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NxRelativeVideoAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SpaceItemDecoration;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * 网格形式 相关推荐
 */
public class RelatedVideoGrid extends BaseRelatedView {

    public RelatedVideoGrid(Context context) {
        super(context);

    }

    public RelatedVideoGrid(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RelatedVideoGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public RelatedVideoGrid(Context context, AttributeSet attrs,int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }


    EmbedRecyclerView mRecyclerView;
    RelatedAdapter mRelatedAdapter;

    RecyclerView videoRecyclerView;
    NxRelativeVideoAdapter videoAdapter;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (EmbedRecyclerView) mView.findViewById(R.id.mRecyclerView);
        videoRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler);

        // The header keeps only its title, in bold; the vertical tag mark and its "more" control
        // are hidden, and the title text is set in setStyles.
        mTagView.setVtagVisiable(View.GONE);
        mTagView.setTileBold(true);
        mTagView.setMoreVisibility(View.GONE);
        mTagView.setVisibility(View.VISIBLE);

        mTopContainer.setVisibility(View.GONE);
        videoAdapter = new NxRelativeVideoAdapter(R.layout.item_nx_relative_video);
        // The video list scrolls sideways, and bindToRecyclerView attaches videoAdapter to it.
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
        videoAdapter.bindToRecyclerView(videoRecyclerView);
        //禁用嵌套滚动
        mRecyclerView.setNestedScrollingEnabled(false);
        // The grid shows two articles per row, with 8 passed to SpaceItemDecoration as the gap.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRelatedAdapter = new RelatedAdapter();


        mRecyclerView.addItemDecoration(new SpaceItemDecoration(8));

        mRecyclerView.setAdapter(mRelatedAdapter);


        findViewById(R.id.qingdao_separate).setVisibility(View.GONE);


    }

    @Override
    int getViewLayOutId() {
        return R.layout.related_video_grid;
    }

    @Override
    void onNetDataSuccess(ArticleListData data) {
        // The grid is refreshed from listArticles and then hidden, so results appear only in the
        // horizontal list.
        mRelatedAdapter.notifyDataSetChanged();

        mRecyclerView.setVisibility(View.GONE);
        // When data or its list is null, only the grid's hiding takes effect and the horizontal
        // list is left as it was.
        if (data!= null && data.articleList!= null){
            videoRecyclerView.setVisibility(View.VISIBLE);
            videoAdapter.setNewData(data.articleList);
            // The listener is set again on each result; position indexes the adapter's current
            // data.
            videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ArticleItem articleItem = (ArticleItem) adapter.getItem(position);
                    NewsItemClickUtils.OpenItemNewsHandle(getContext(),articleItem.getType(),articleItem, new CatalogItem());
                }
            });
        }
    }

    @Override
    protected void setStyles(ComponentItem data) {
        super.setStyles(data);
        // The header title comes from the component's title.
        mTagView.setTitles(data.title);
    }

    @Override
    void onNetDataFailure(Object error) {

    }

    /**
     * An inner, non-static class, so it reads listArticles and mContext from the enclosing view
     * each time it binds or counts.
     */
    class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.VideoViewHolder> {

        LayoutInflater mInflater = LayoutInflater.from(mContext);

        public RelatedAdapter() {

        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new VideoViewHolder(mInflater.inflate(R.layout.item_related_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            holder.load(listArticles.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows no rows.
            if (listArticles != null) {
                Log.e("test", "listArticles grid size()?:" + listArticles.size());
                return listArticles.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {

            NetImageViewX bills;
            TextView tx_times;
            TextView tx_title;
            View mItemView;
            RelativeLayout mRootV;

            public VideoViewHolder(View itemView) {
                super(itemView);
                mItemView = itemView;
                mRootV = itemView.findViewById(R.id.item_container);
                bills = itemView.findViewById(R.id.bills);
                tx_times = itemView.findViewById(R.id.tx_times);
                tx_title = itemView.findViewById(R.id.tx_title);


                // Content width is the screen width minus the list margin on both sides; each cell
                // takes half of it.
                int width = itemView.getResources().getDisplayMetrics().widthPixels-itemView.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr)*2;

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.width = width / 2;
                // width * 9 / 32 is the half width at 16:9: a 1000 px content width gives a 500 x
                // 281 cell.
                layoutParams.height = width * 9 / 32;

                // The size comes from the screen, not from the grid's measured span, and is set as
                // LinearLayout params on item_container.
                mRootV.setLayoutParams(layoutParams);

            }

            public void load(ArticleItem data){
                // The default background and drawable are applied before the logo load starts, so
                // a placeholder shows while it loads.
                bills.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
                bills.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
                bills.setDefaultRes();
                bills.load(data.getLogo());
                // types 5 and 11 show the duration label
                if(data.getType() == 5  ||  data.getType() == 11 ){
                    tx_times.setVisibility(View.VISIBLE);
                }else {
                    tx_times.setVisibility(View.GONE);
                }

                // The label text is set whether or not it is visible.
                tx_times.setText(""+data.getProp4());
                // payTips fills the title using the pay label text, with its size and corner
                // radius read from resources.
                PayTipsUtilsKt.payTips(tx_title,
                        itemView.getResources().getText(R.string.pay_a_pei), data,
                        itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                        itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

                // Each bind sets a new listener that captures this item, so a click opens the
                // article the holder currently shows.
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsItemClickUtils.OpenItemNewsHandle(getContext(),data.getType(),data, new CatalogItem());
                    }
                });
            }

        }


    }


}
