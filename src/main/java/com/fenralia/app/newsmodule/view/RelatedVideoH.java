/*
 * Shows related articles as a horizontally scrolling row under the title "相关推荐" and opens the
 * article that is tapped. initView calls super.initView and then uses the inherited mView and
 * mTagView, wires a horizontal LinearLayoutManager and attaches RecommendComponentAdapter.
 * onNetDataSuccess hands the fetched article list to that adapter and redraws it. A tap goes from
 * the adapter's item listener to listArticles, so that list and the adapter's data must hold the
 * same items in the same order. ViewHolder fills each cell's image, time text and pay-labelled
 * title when it binds.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;

public class RelatedVideoH extends BaseRelatedView {
	RecyclerView mRecyclerView;
	RecommendComponentAdapter mRelatedAdapter;

	public RelatedVideoH(Context context) {
		super(context);
	}

	public RelatedVideoH(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelatedVideoH(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public RelatedVideoH(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

	}

	@Override
	public void initView() {
		super.initView();
		// Comes after super.initView, which runs first so that the inherited mView and mTagView
		// are used only after the base setup.
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.hListView1);
		LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext());
		manager.setOrientation(RecyclerView.HORIZONTAL);
		mRecyclerView.setLayoutManager(manager);
		mTagView.setTitles("相关推荐");

		mRelatedAdapter = new RecommendComponentAdapter(mRecyclerView.getContext());
		mRecyclerView.setAdapter(mRelatedAdapter);
		// Clicks are dispatched by RecommendComponentAdapter.onBindViewHolder, which calls this
		// listener with the bound adapter position.
		mRelatedAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int position, boolean isViewClick, BaseRecyclerAdapter adapter) {
				// The position indexes listArticles, not the adapter's own list. If the two differ
				// in size or order, the wrong item opens or get throws.
				ArticleItem item = listArticles.get(position);
				// A new, empty CatalogItem is passed, so no column context goes with the opened
				// item.
				NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, new CatalogItem());
			}
		});
	}
	@Override
	int getViewLayOutId() {
		return R.layout.related_video;
	}


	/**
	 * Returns the height of the tallest item, not the sum. Example: items measuring 120, 180 and
	 * 150 px return 180. An HListView with no adapter returns 0.
	 */
	public int getListViewHeightBasedOnChildren(HListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);

			// measure(0, 0) gives both dimensions an UNSPECIFIED spec, so each item reports its
			// natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			if (listItem.getMeasuredHeight() > totalHeight) {
				totalHeight = listItem.getMeasuredHeight(); // 取所有子项中的最大高度
			}
		}
		return totalHeight;
	}

	@Override
	void onNetDataSuccess(ArticleListData data) {

		// Passes the whole fetched list to the adapter, then calls notifyDataSetChanged so every
		// cell is rebound.
		mRelatedAdapter.setData(data.articleList);
		mRelatedAdapter.notifyDataSetChanged();

	}

	/**
	 * Does nothing on failure, so whatever items were shown before stay on screen.
	 */
	@Override
	void onNetDataFailure(Object obj) {

	}


	/**
	 * An inner, non-static class, so that binding can read mContext from the enclosing view.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {


		NetImageViewX bills;
		TextView tx_times;
		TextView tx_title;

		public ViewHolder(View itemView) {
			super(itemView);
		}

		public void onBindViewHolder(ArticleItem related) {

			// Child views are looked up again on every bind instead of being cached in the
			// constructor.
			bills = (NetImageViewX) itemView.findViewById(R.id.bills);
			tx_times = (TextView) itemView.findViewById(R.id.tx_times);
			tx_title = (TextView) itemView.findViewById(R.id.tx_title);
			// The placeholder is set before load so that the cell shows something while the logo
			// is fetched.
			bills.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
			bills.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
			bills.setDefaultRes();
			bills.load(related.getLogo());

			// Only types 5 and 11 show tx_times. The text is still set for every type, and the ""
			// + concatenation turns a null prop4 into the text "null".
			if (related.getType() == 5 || related.getType() == 11) {
				tx_times.setVisibility(VISIBLE);
			} else {
				tx_times.setVisibility(GONE);
			}
			tx_times.setText("" + related.getProp4());

			// The title is written by payTips from the item, the pay_a_pei label text, and the
			// label size and corner radius in pixels.
			PayTipsUtilsKt.payTips(tx_title, mContext.getResources().getText(R.string.pay_a_pei),
					related, mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
					mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));



		}

	}

	private class RecommendComponentAdapter extends BaseRecyclerAdapter<ArticleItem> {

		public RecommendComponentAdapter(Context context) {
			super(context);
		}

		public RecommendComponentAdapter(List<ArticleItem> datas, Context context) {
			super(datas, context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with parent and false gives the item its layout params without attaching
			// it. RecyclerView attaches it itself.
			View view = LayoutInflater.from(RelatedVideoH.this.getContext()).inflate(R.layout.related_colum_item_1003, parent, false);

			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (holder instanceof ViewHolder) {
				ViewHolder viewHolder = (ViewHolder) holder;
				// A new listener is set on each bind and captures the position at bind time, so it
				// always reports the cell's latest binding.
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick(position, true, RecommendComponentAdapter.this);
						}
					}
				});
				// Binds the item from the adapter's own data at the same position that the click
				// listener will report.
				viewHolder.onBindViewHolder(getData().get(position));
			}

		}
	}

}
