/*
 * Adapts a list of ArticleItem rows for a ListView by choosing a layout and a binder for each row,
 * with three catalog types ("19", "7", "26") overriding the per-item type. getView inflates the
 * layout from getLayoutResID when no recycled view is passed in, then setViewItemData either hands
 * the row to a catalog-wide delegate or switches on the item type. Most per-type helpers build a
 * holder and a sub-adapter once, store the pair in the view's tag, and reconfigure them on every
 * bind. Rows bound by item type also send an exposure record through CollectTools. The adapter
 * listens for LoginEvent to follow per-spider attention channels on LiveEventBus, and it handles
 * the bottom-sheet menu of baoliao rows.
 */
package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.activity.ActivityListAdaptor;
import com.fenralia.app.newsmodule.adaptor.adv.AdvItemStyleAdapter;
import com.fenralia.app.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.fenralia.app.newsmodule.adaptor.audio.vod.AudioVodNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.audio.vod.AudioVodNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.fenralia.app.newsmodule.adaptor.drama.DramanewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.PhotoImageNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.microlive.MicroLiveHolder;
import com.fenralia.app.newsmodule.adaptor.microlive.MicroLiveListAdapter;
import com.fenralia.app.newsmodule.adaptor.movie.MovieDataListAdapter;
import com.fenralia.app.newsmodule.adaptor.movie.MovieViewHolder;
import com.fenralia.app.newsmodule.adaptor.recommend.BigImgRecommendListAdaptor;
import com.fenralia.app.newsmodule.adaptor.recommend.RecommentBigImgDefaultStyleHolder;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsViewHolder;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.newsmodule.utils.SpiderAttentionUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.ViewHolder;
import com.fenralia.app.reslib.util.collect.CollectTools;
import com.fenralia.app.reslib.util.collect.CollectionBody;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides binding rows, it receives SpiderAttention values from the keyed LiveEventBus channels it
 * observes, and it is the menu click listener handed to each BaoLiaoNavListAdapter it creates.
 */
public class NewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor implements Observer<SpiderAttention>, SimpleBottomSheetDialog.ItemClickListener {
    /**
     * Tag used only by the exposure-collection log lines.
     */
    private static final String TAG = "NewsListItemStyleAdapto";
    /**
     * Delegate for the whole-catalog style of catalog type "7". Every constructor creates it, so
     * the code that uses it does not null-check it except in setupStyle.
     */
    ActivityListAdaptor activityListAdaptor;
    /**
     * Binder and layout source for type 14 rows. Only the constructors that take a Context create
     * it.
     */
    DramanewsListItemStyleAdaptor dramanewsListItemStyleAdaptor;
    /**
     * Shared delegate for catalog type "26". Its isappfacDetailUse flag is also copied into each
     * per-row micro-live adapter in setMicroLiveNewsHolderData.
     */
    public MicroLiveListAdapter microLiveListAdapter;
    /**
     * Set only by the constructor that takes a PlayClickListener and null otherwise. It is passed
     * into the video, live, big-image and recommend holders and adapters when they are first
     * created.
     */
    PlayClickListener playClickListener;
    /**
     * Assigned from outside the class and passed to every BaoLiaoNavListAdapter this class
     * creates.
     */
    public ListView listView;

    /**
     * Creates only the activity delegate and does not register with EventBus, so LoginEvent posts
     * never reach this instance; only notifyDataSetChanged calls loginState.
     */
    public NewsListItemStyleAdaptor() {
        activityListAdaptor = new ActivityListAdaptor();
    }

    /**
     * catalogItem passed to MicroLiveListAdapter is whatever the field holds after super(context).
     * This is the only constructor that registers with EventBus.
     */
    public NewsListItemStyleAdaptor(Context context) {
        super(context);
        activityListAdaptor = new ActivityListAdaptor();
        activityListAdaptor.setContext(context);
        dramanewsListItemStyleAdaptor = new DramanewsListItemStyleAdaptor(context);
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        microLiveListAdapter = new MicroLiveListAdapter(context, catalogItem, true);
        microLiveListAdapter.setNewsListStyle();
        // The guard is needed because greenrobot EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The registration is dropped when the host activity is destroyed.
        FragmentActivity host = ViewUtils.searchTintContextHostActivity(context);
        if (host != null) {
            // Ties the EventBus registration to the host activity's lifecycle so a destroyed
            // screen's adapter stops receiving LoginEvent. The isRegistered check skips the call
            // when loginState has already unregistered.
            host.getLifecycle().addObserver((LifecycleEventObserver) (source, lifecycleEvent) -> {
                if (lifecycleEvent == Lifecycle.Event.ON_DESTROY && EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            });
        }
    }

    /**
     * Chains through this(context) to get the delegates and the EventBus registration, then keeps
     * the listener for the holders that are created later.
     */
    public NewsListItemStyleAdaptor(Context context, PlayClickListener playClickListener) {
        this(context);
        this.playClickListener = playClickListener;
    }

    /**
     * Sets up the three delegates with the given catalog, but does not register with EventBus.
     */
    public NewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
        activityListAdaptor = new ActivityListAdaptor();
        activityListAdaptor.setContext(context);
        activityListAdaptor.catalogItem = catalogItem;
        activityListAdaptor.setupStyle();
        dramanewsListItemStyleAdaptor = new DramanewsListItemStyleAdaptor(context, catalogItem);
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        microLiveListAdapter = new MicroLiveListAdapter(context, catalogItem, true);
        microLiveListAdapter.setNewsListStyle();
    }

    /**
     * The parent is ignored; all inflation and binding go through the two-argument getView.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return getView(position,view);
    }

    /**
     * Pushes the current catalogItem and mContext into the three delegates so they match this
     * adapter after either field changes. The null checks cover the no-argument constructor, which
     * leaves the drama and micro-live delegates unset.
     */
    public void setupStyle() {
        if (activityListAdaptor != null) {
            activityListAdaptor.catalogItem = catalogItem;
            activityListAdaptor.setContext(mContext);
            activityListAdaptor.setupStyle();

        }
        if (dramanewsListItemStyleAdaptor != null) {
            dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
            dramanewsListItemStyleAdaptor.setNewsListStyle();
            dramanewsListItemStyleAdaptor.setContext(mContext);
        }
        if (microLiveListAdapter != null) {
            microLiveListAdapter.catalogItem = catalogItem;
            microLiveListAdapter.setContext(mContext);
            microLiveListAdapter.setNewsListStyle();
        }
    }

    /**
     * The parent's style setup runs first, then the delegates are refreshed from the same catalog.
     */
    @Override
    public void setNewsListStyle() {
        super.setNewsListStyle();
        setupStyle();
    }

    /**
     * Inflates only when no recycled view is given, then binds. Any exception from inflating or
     * binding is caught so that one bad row cannot break the whole list.
     */
    @Override
    public View getView(int position, View v_) {
            try {
                if (v_ == null) {

                    // Inflating with a null root means the root layout parameters in the XML are
                    // not applied. The layout id depends on both the catalog type and the item
                    // type, in the precedence that getLayoutResID defines.
                    v_ = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position)), null);
                }


                setViewItemData(position, v_);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("zxd", "-----------异常view");
                // A partly bound view is returned as is, without the background that the normal
                // path sets below.
                if (v_ != null) return v_;
                if (mContext != null) {
                    // When inflation itself failed, an empty View stands in so that the list still
                    // gets a non-null row.
                    v_ = new View(mContext);
                }
            }
            // Every row that gets this far, bound normally or replaced by the empty fallback, gets
            // the same fixed background color.
            v_.setBackgroundColor(Color.parseColor("#F8F9FA"));
            return v_;

    }

    /**
     * Catalog-wide styles take over the row completely and skip both the per-type binding and the
     * exposure report below.
     */
    public void setViewItemData(int position, View v) {

        if (!setSpecialCategoryStyle(v, position)) {
            // The item's type code decides the binder and must match the layout chosen for the
            // same type in getLayoutResID.
            int layoutHolder = getItem(position).getType();
            setViewHolderData(v, position, layoutHolder);
            // A new body is built and sent on every bind, so a row that scrolls out of view and
            // back is reported again.
            CollectionBody collectionBody = new CollectionBody(mContext);
            // The id gets a fixed prefix; for example, an item with id 42 becomes "article_42".
            collectionBody.biz_item_id = "article_" + mContentListData.get(position).getId();
            // Only the listed types get an item_type. For example, type 2 or type 8 leaves it
            // unset, and types 4 and 16 both map to "link".
            int type = mContentListData.get(position).getType();
            if (type == 1) {
                collectionBody.item_type = "graphic";
            } else if (type == 11) {
                collectionBody.item_type = "audio";
            } else if (type == 5) {
                collectionBody.item_type = "vedio";
            } else if (type == 4 || type == 16) {
                collectionBody.item_type = "link";
            } else if (type == 10) {
                collectionBody.item_type = "audio_zhibo";
            } else if (type == 3) {
                collectionBody.item_type = "vedio_zhibo";
            }
            // trace_id is set only when the item carries a non-empty one.
            if (!TextUtils.isEmpty(mContentListData.get(position).getTrace_id())) {
                collectionBody.trace_id = mContentListData.get(position).getTrace_id();
            }

            collectionBody.action_type = "exposure";
            collectionBody.action_value = "1";
            // Both callbacks only log. A failed report is neither retried nor passed to the
            // caller.
            CollectTools.Companion.collectBehavior(mContext, collectionBody, new CollectTools.OnCollectListener() {
                @Override
                public void onSuccess(String message) {
                    Log.e(TAG, "new collect:" + message);
                }


                @Override
                public void onFail() {
                    Log.e(TAG, "new collect: failed");
                }
            });
        }
    }

    /**
     * Adds no behaviour and keeps the parent's handling of the new list.
     */
    @Override
    public void setListContentData(List<ArticleItem> datalist) {
        super.setListContentData(datalist);
    }

    /**
     * Returns true only when the catalog type matched and a delegate bound the row. Ad items (type
     * 1001011) always return false here so they reach the ad binder, which mirrors the first
     * branch of getLayoutResID so that the layout and the binder agree.
     */
    public boolean setSpecialCategoryStyle(View v, int position) {
        if (getItem(position) != null && getItem(position).getType() == 1001011) {
            return false;
        }
        // A null catalog or an empty catalog type falls through to per-item binding.
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "19":
                    setBigImgRecommendStyle(v, position);
                    return true;
                case "7":
                    setActivityListStyle(v, position);
                    return true;
                case "26":
                    setMicroLiveListStyle(v, position);
                    return true;
            }
        }
        return false;
    }

    /**
     * Each case calls the binder for the layout that getLayoutResID returns for the same code.
     * Unknown codes fall back to the image-text binder, which matches that method's default
     * layout. Types 1 and 20, 5 and 9, and 3 and 10 share binders, and 999942 and 999926 both go
     * to setCPType26Data.
     */
    public void setViewHolderData(View v, int position, int layoutHolder) {
        switch (layoutHolder) {
            case 17:
                setMoviesHolderData(v, position, layoutHolder);
                break;
            case 1:
            case 20:
                setNormalNewsHolderData(v, position);
                break;
            case 4:
                setLinkNewsHolderData(v, position, layoutHolder);
                break;
            case 8:
                setTopicNewsHolderData(v, position, layoutHolder);
                break;
            case 2:
                setGroupImgNewsHolderData(v, position, layoutHolder);
                break;
            case 11:
                setAudioVodNewsHolderData(v, position, layoutHolder);
                break;
            case 5:
            case 9:
                setVideoNewsHolderData(v, position, layoutHolder);
                break;
            case 3:
            case 10:
                setLiveNewsHolderData(v, position, layoutHolder);
                break;
            case 15:
                setMicroLiveNewsHolderData(v, position, layoutHolder);
                break;
            case 14:
                setDramaNewsHolderData(v, position, layoutHolder);
                break;
            case 10086:
                setComponentStyleHolderData(v, position, layoutHolder);
                break;
            case 99999:
                showScrollbroadcastStyleComponent(v, position);
                break;
            case 19:
                setBaoliaoHolderData(v, position);
                break;
            case 999910:
                showScrollbroadcastComponent(v, position);
                break;
            case 999942:
                setCPType26Data(v, position);
                break;
            case 999916:
                showSubscribe16Data(v, position);
                break;
            case 999917:
                showSubscribe17Data(v, position);
                break;
            case 99991:
                setCPTypeGongge(v, position);
                break;
            case 99992:
                setCPTypeGroupImgPlace(v, position);
                break;
            case 99993:
                setCPTypeEqualBanner(v, position);
                break;
            case 999919:
                setCPType19Data(v, position);
                break;
            case 999920:
                setCPType20Data(v, position);
                break;
            case 999921:
                setCPType21Data(v, position);
                break;
            case 999922:
                setCPType22Data(v, position);
                break;
            case 999923:
                setCPType23Data(v, position);
                break;
            case 999924:
                setCPType24Data(v, position);
                break;
            case 999925:
                setCPType25Data(v, position);
                break;
            case 999926:
                setCPType26Data(v, position);
                setCPType26Data(v, position);
                break;
            case 999927:
                setCPType27Data(v, position);
                break;
            case 999928:
                setCPType28Data(v, position);
                break;
            case 999929:
                setCPType29Data(v, position);
                break;
            case 999930:
                setCPType30Data(v, position);
                break;
            case 999931:
                setCPType31Data(v, position);
                break;
            case 999932:
                setCPType32Data(v, position);
                break;
            case 999934:
                setCPType34Data(v, position);
                break;
            case 999935:
                setCPType35Data(v, position);
                break;
            case 999936:
                setCPType36Data(v, position);
                break;
            case 999944:
                setCPType44Data(v, position);
                break;
            case 999945:
                setCPType45Data(v, position);
                break;
            case 999946:
                setCPType46Data(v, position);
                break;
            case 1001011:
                setAdvItemStyleHolderData(v, position, layoutHolder);
                break;
            default:
                setNormalNewsHolderData(v, position);
                break;
        }
    }

    /**
     * The baoliao RecyclerView is shown only outside essence lists and detail recommendations, and
     * only when the server config value content_list_baoliao equals 2. Otherwise it is hidden and
     * the same row is bound by the image-text binder.
     */
    public void setBaoliaoHolderData(View v, int position) {
        RecyclerView recyclerView = v.findViewById(R.id.baoliaoNavStyle);
        if (isEssenceList || isNewsDetailRecommend || AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_baoliao != 2) {
            recyclerView.setVisibility(View.GONE);
            setNormalNewsHolderData(v, position);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            showBaoliaoStyle(recyclerView, position);
        }
    }

    //显示爆料列表
    protected void showBaoliaoStyle(RecyclerView itemRootView, int position) {

        ArticleItem item = getItem(position);
        BaoLiaoNavListAdapter baoLiaoNavListAdapter;
        if (itemRootView.getAdapter() == null) {
            baoLiaoNavListAdapter = new BaoLiaoNavListAdapter(mContext, listView);
            baoLiaoNavListAdapter.simpleBtmItemClickListener = this;
            baoLiaoNavListAdapter.getData().add(item.buildBaoLiaoItem());
            itemRootView.setAdapter(baoLiaoNavListAdapter);
            // An effectively final copy so the click lambda can read the adapter it belongs to.
            BaoLiaoNavListAdapter navListAdapter = baoLiaoNavListAdapter;
            baoLiaoNavListAdapter.setItemClickListener((i, view, o) -> {
                ArticleItem saveTag1 = (ArticleItem) navListAdapter.saveTag;
                // The fixed 19 matches this row's type code in setViewHolderData.
                NewsItemClickUtils.OpenItemNewsHandle(mContext, 19, saveTag1, catalogItem);
            });


        } else {
            baoLiaoNavListAdapter = (BaoLiaoNavListAdapter) itemRootView.getAdapter();
            baoLiaoNavListAdapter.getData().clear();
            baoLiaoNavListAdapter.getData().add(item.buildBaoLiaoItem());
            baoLiaoNavListAdapter.notifyDataSetChanged();
        }
        // Runs on both paths, so the tag always points at the item of the latest bind.
        baoLiaoNavListAdapter.saveTag = item;
    }

    /**
     * The per-row micro-live adapter is created once and cached in the view's tag. The essence
     * flag, detail flag and catalog are copied on every bind because a recycled view can move
     * between lists or catalogs.
     */
    public void setMicroLiveNewsHolderData(View v, int position, int layoutHolder) {
        MicroLiveListAdapter _listAdapter;
        if (v.getTag() == null) {
            ViewHolder holderData = new ViewHolder();
            MicroLiveHolder holder = new MicroLiveHolder(v);
            _listAdapter = new MicroLiveListAdapter(mContext, catalogItem);
            holderData.setHolder(holder);
            holderData.setAdaptor(_listAdapter);
            v.setTag(holderData);

        }
        ViewHolder rholderData = (ViewHolder) v.getTag();
        _listAdapter = (MicroLiveListAdapter) rholderData.getAdaptor();
        MicroLiveHolder holder = (MicroLiveHolder) rholderData.getHolder();
        _listAdapter.isEssenceList = isEssenceList;
        // The detail flag comes from the shared microLiveListAdapter, so it must be set on that
        // field to reach per-row adapters.
        _listAdapter.isappfacDetailUse = microLiveListAdapter.isappfacDetailUse;
        _listAdapter.catalogItem = catalogItem;
        _listAdapter.setNewsListStyle();
        _listAdapter.setViewHolderData(v, holder, getItem(position));
    }

    /**
     * The shared activity delegate is reconfigured and given the full list on every bind, because
     * its layout and data may depend on the whole list and not just this row.
     */
    public void setActivityListStyle(View v, int position) {
        activityListAdaptor.setContext(mContext);
        activityListAdaptor.catalogItem = catalogItem;
        activityListAdaptor.setupStyle();
        activityListAdaptor.setListContentData(getListContentData());
        activityListAdaptor.setViewData(getItem(position), v, position);
    }

    /**
     * Like the activity style. The row is cast to ViewGroup, so the micro-live layout root must be
     * a ViewGroup.
     */
    public void setMicroLiveListStyle(View v, int position) {
        microLiveListAdapter.setContext(mContext);
        microLiveListAdapter.catalogItem = catalogItem;
        microLiveListAdapter.setNewsListStyle();
        microLiveListAdapter.setListContentData(getListContentData());
        microLiveListAdapter.setNewsTypeViewHolderData((ViewGroup) v, getItem(position), position);
    }

    /**
     * The movie adapter receives the full list and the position instead of a single item, so it
     * reads the row itself.
     */
    public void setMoviesHolderData(View v, int position, int layoutHolder) {
        MovieDataListAdapter baseListAdaptor = null;
        if (v.getTag() == null) {
            ViewHolder holderData = new ViewHolder();
            MovieViewHolder itemHolder = new MovieViewHolder(v);
            baseListAdaptor = new MovieDataListAdapter(mContext, catalogItem);
            holderData.setHolder(itemHolder);
            holderData.setAdaptor(baseListAdaptor);
            v.setTag(holderData);
        }
        ViewHolder rholderData = (ViewHolder) v.getTag();
        baseListAdaptor = (MovieDataListAdapter) rholderData.getAdaptor();
        MovieViewHolder itemHolder = (MovieViewHolder) rholderData.getHolder();
        baseListAdaptor.catalogItem = catalogItem;
        baseListAdaptor.setNewsListStyle();
        baseListAdaptor.setListContentData(getListContentData());
        baseListAdaptor.setViewHolderData(v, itemHolder, position);
    }

    /**
     * isLastItem lets the binder treat the final row differently. For example, with 10 items only
     * position 9 gets true.
     */
    public void setBigImageNoSliceLineStyle(View v, int position) {
        if (v.getTag() == null) {
            BigImageNoSliceLineHolder _holder = new BigImageNoSliceLineHolder(v, playClickListener);
            BigImageNoSliceLineAdaptor _adaptor = new BigImageNoSliceLineAdaptor(mContext, catalogItem, playClickListener);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setAdaptor(_adaptor);
            viewHolder.setHolder(_holder);
            v.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        BigImageNoSliceLineHolder _holder = (BigImageNoSliceLineHolder) viewHolder.getHolder();
        BigImageNoSliceLineAdaptor _adaptor = (BigImageNoSliceLineAdaptor) viewHolder.getAdaptor();
        _adaptor.setNewsListStyle();
        _adaptor.setListContentData(getListContentData());
        boolean isLastItem = position == getListContentData().size() - 1;
        _adaptor.setViewHolderData(_holder, getItem(position), isLastItem, catalogItem);
    }

    /**
     * The ad binder gets only the item and the cached holder. No catalog or list state is passed.
     */
    protected void setAdvItemStyleHolderData(View v, int position, int layoutHolder) {
        if (v.getTag() == null) {
            AdvStyleCollectionHolder _holder = new AdvStyleCollectionHolder(v);
            AdvItemStyleAdapter advItemStyleAdapter = new AdvItemStyleAdapter(mContext);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setAdaptor(advItemStyleAdapter);
            viewHolder.setHolder(_holder);
            v.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        AdvStyleCollectionHolder advStyleCollectionHolder = (AdvStyleCollectionHolder) viewHolder.getHolder();
        AdvItemStyleAdapter _adaptor = (AdvItemStyleAdapter) viewHolder.getAdaptor();
        _adaptor.setItemAdvData(getItem(position), advStyleCollectionHolder);
    }

    /**
     * isEssenceList is copied into the holder only when the holder is first created. The catalog
     * and style are refreshed on each bind.
     */
    protected void setAudioVodNewsHolderData(View v, int position, int layoutHolder) {
        AudioVodNewsListItemStyleAdaptor _listAdapter;
        AudioVodNewsViewHolder holder;
        if (v.getTag() == null) {
            holder = new AudioVodNewsViewHolder(v);
            holder.isEssenceList = isEssenceList;
            _listAdapter = new AudioVodNewsListItemStyleAdaptor(mContext, catalogItem);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setAdaptor(_listAdapter);
            viewHolder.setHolder(holder);
            v.setTag(viewHolder);
        }

        ViewHolder rholderData = (ViewHolder) v.getTag();
        holder = (AudioVodNewsViewHolder) rholderData.getHolder();
        _listAdapter = (AudioVodNewsListItemStyleAdaptor) rholderData.getAdaptor();
        _listAdapter.catalogItem = catalogItem;
        _listAdapter.setNewsListStyle();
        _listAdapter.setViewHolderData(v, holder, getItem(position));
    }

    /**
     * Type 10086 rows are handed to the base class's component binding, matching the base layout
     * returned by getLayoutResID.
     */
    protected void setComponentStyleHolderData(View v, int position, int layoutHolder) {
        ArticleItem item = getItem(position);
        setComponentViewItemData(v, item);
    }

    /**
     * Used as the fallback binder for unknown types and for baoliao rows without the nav style.
     * The essence flag is passed on each call as well as set on the holder when it is created.
     */
    public void setNormalNewsHolderData(View v, int position) {
        if (v.getTag() == null) {
            ViewHolder holderData = new ViewHolder();
            ImageTextNewsViewHolder holder = new ImageTextNewsViewHolder(v);
            holder.isEssenceList = isEssenceList;
            ImageTextNewsListItemStyleAdaptor newslistItemAdaptor = new ImageTextNewsListItemStyleAdaptor(mContext, catalogItem);
            holderData.setHolder(holder);
            holderData.setAdaptor(newslistItemAdaptor);
            v.setTag(holderData);
        }
        ViewHolder rholderData = (ViewHolder) v.getTag();
        ImageTextNewsListItemStyleAdaptor listAdapter = (ImageTextNewsListItemStyleAdaptor) rholderData.getAdaptor();
        ImageTextNewsViewHolder imageviewHold = (ImageTextNewsViewHolder) rholderData.getHolder();
        listAdapter.catalogItem = catalogItem;
        listAdapter.setNewsListStyle();
        listAdapter.setViewHolderData(v, imageviewHold, getItem(position), isEssenceList);
    }

    /**
     * The group-photo adapter gets the full list before setExtraStyleExtendField and the per-item
     * bind run, in that order.
     */
    public void setGroupImgNewsHolderData(View v, int position, int layoutHolder) {
        GroupPhotoNewsListItemStyleAdaptor listItemAdaptor;
        PhotoImageNewsViewHolder viewHolder;
        if (v.getTag() == null) {
            ViewHolder holderData = new ViewHolder();
            listItemAdaptor = new GroupPhotoNewsListItemStyleAdaptor(mContext, catalogItem);
            viewHolder = new PhotoImageNewsViewHolder(v);
            viewHolder.isEssenceList = isEssenceList;
            holderData.setAdaptor(listItemAdaptor);
            holderData.setHolder(viewHolder);
            v.setTag(holderData);

        }
        ViewHolder rholderData = (ViewHolder) v.getTag();
        viewHolder = (PhotoImageNewsViewHolder) rholderData.getHolder();
        listItemAdaptor = (GroupPhotoNewsListItemStyleAdaptor) rholderData.getAdaptor();
        listItemAdaptor.catalogItem = catalogItem;
        listItemAdaptor.setNewsListStyle();
        listItemAdaptor.setListContentData(getListContentData());
        listItemAdaptor.setExtraStyleExtendField();
        listItemAdaptor.setViewHolderData(v, viewHolder, getItem(position));
    }

    /**
     * Types 3 and 10 share this binder and the same live layout. The play listener is fixed into
     * the holder and adapter when they are created.
     */
    public void setLiveNewsHolderData(View v, int position, int layoutHolder) {
        LiveNewsViewHolder liveNewsViewHolder;
        LiveNewsListItemStyleAdaptor listItemAdaptor;
        if (v.getTag() == null) {
            ViewHolder rholderData = new ViewHolder();
            liveNewsViewHolder = new LiveNewsViewHolder(v, playClickListener);
            liveNewsViewHolder.isEssenceList = isEssenceList;
            listItemAdaptor = new LiveNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener);
            rholderData.setAdaptor(listItemAdaptor);
            rholderData.setHolder(liveNewsViewHolder);
            v.setTag(rholderData);
        }
        ViewHolder rholderData = (ViewHolder) v.getTag();
        liveNewsViewHolder = (LiveNewsViewHolder) rholderData.getHolder();
        listItemAdaptor = (LiveNewsListItemStyleAdaptor) rholderData.getAdaptor();
        listItemAdaptor.catalogItem = catalogItem;
        listItemAdaptor.setNewsListStyle();
        listItemAdaptor.setViewHolderData(v, liveNewsViewHolder, getItem(position));
    }

    /**
     * The adapter without a listener is used when playClickListener is null. Either way, the
     * choice is made once per recycled view.
     */
    public void setVideoNewsHolderData(View v, int position, int layoutHolder) {
        VideoNewsViewHolder newsHolder;
        VideoNewsListItemStyleAdaptor listItemAdaptor;
        if (v.getTag() == null) {
            newsHolder = new VideoNewsViewHolder(v, playClickListener);
            newsHolder.isEssenceList = isEssenceList;
            if (playClickListener == null) {
                listItemAdaptor = new VideoNewsListItemStyleAdaptor(mContext, catalogItem);
            } else {
                listItemAdaptor = new VideoNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener);
            }
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setAdaptor(listItemAdaptor);
            viewHolder.setHolder(newsHolder);
            v.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        newsHolder = (VideoNewsViewHolder) viewHolder.getHolder();
        listItemAdaptor = (VideoNewsListItemStyleAdaptor) viewHolder.getAdaptor();
        listItemAdaptor.isEssenceList = isEssenceList;
        listItemAdaptor.catalogItem = catalogItem;
        listItemAdaptor.setNewsListStyle();
        listItemAdaptor.setViewHolderData(v, newsHolder, getItem(position));
    }

    /**
     * The essence flag is refreshed on the adapter at every bind, but set on the holder only when
     * the holder is created.
     */
    public void setTopicNewsHolderData(View v, int position, int layoutHolder) {
        ViewHolder viewHolder;
        TopicNewsViewHolder newsHolder;
        TopicNewsListItemStyleAdaptor listItemAdaptor;
        if (v.getTag() == null) {
            viewHolder = new ViewHolder();
            newsHolder = new TopicNewsViewHolder(v);
            newsHolder.isEssenceList = isEssenceList;
            listItemAdaptor = new TopicNewsListItemStyleAdaptor(mContext, catalogItem);
            viewHolder.setHolder(newsHolder);
            viewHolder.setAdaptor(listItemAdaptor);
            v.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) v.getTag();
        newsHolder = (TopicNewsViewHolder) viewHolder.getHolder();
        listItemAdaptor = (TopicNewsListItemStyleAdaptor) viewHolder.getAdaptor();
        listItemAdaptor.isEssenceList = isEssenceList;
        listItemAdaptor.catalogItem = catalogItem;
        listItemAdaptor.setNewsListStyle();
        listItemAdaptor.setViewHolderData(v, newsHolder, getItem(position));
    }

    /**
     * Standard tag-cached binder for type 4 rows.
     */
    public void setLinkNewsHolderData(View v, int position, int layoutHolder) {
        ViewHolder newsHolder;
        LinkNewsViewHolder linkHolder;
        LinkNewsListItemStyleAdaptor linklistAdaptor;
        if (v.getTag() == null) {
            linkHolder = new LinkNewsViewHolder(v);
            linkHolder.isEssenceList = isEssenceList;
            newsHolder = new ViewHolder();
            linklistAdaptor = new LinkNewsListItemStyleAdaptor(mContext, catalogItem);
            newsHolder.setHolder(linkHolder);
            newsHolder.setAdaptor(linklistAdaptor);
            v.setTag(newsHolder);
        }
        newsHolder = (ViewHolder) v.getTag();
        linkHolder = (LinkNewsViewHolder) newsHolder.getHolder();
        linklistAdaptor = (LinkNewsListItemStyleAdaptor) newsHolder.getAdaptor();
        linklistAdaptor.catalogItem = catalogItem;
        linklistAdaptor.setNewsListStyle();
        linklistAdaptor.setViewHolderData(v, linkHolder, getItem(position));

    }

    /**
     * Type 14 rows use the shared drama delegate and no view tag. The delegate gets the full list
     * and the position and looks the item up itself.
     */
    public void setDramaNewsHolderData(View v, int position, int layoutHolder) {
        dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        dramanewsListItemStyleAdaptor.setListContentData(getListContentData());
        dramanewsListItemStyleAdaptor.setViewHolderData(v, position);

    }

    /**
     * Catalog type "19" rows. The holder binds the item directly, and the adapter only receives
     * the current list.
     */
    public void setBigImgRecommendStyle(View v, int position) {

        if (v.getTag() == null) {
            ViewHolder viewHolder = new ViewHolder();
            BigImgRecommendListAdaptor _adaptor = new BigImgRecommendListAdaptor(mContext, catalogItem, playClickListener);
            RecommentBigImgDefaultStyleHolder _holder = new RecommentBigImgDefaultStyleHolder(v, playClickListener);
            viewHolder.setAdaptor(_adaptor);
            viewHolder.setHolder(_holder);
            v.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        RecommentBigImgDefaultStyleHolder _holder = (RecommentBigImgDefaultStyleHolder) viewHolder.getHolder();
        BigImgRecommendListAdaptor _adaptor = (BigImgRecommendListAdaptor) viewHolder.getAdaptor();
        _adaptor.setListContentData(getListContentData());
        _holder.setItemViewData(getItem(position));
    }

    /**
     * Precedence: ad type 1001011 first, then the catalog types "19", "7" and "26", then the item
     * type, with the image-text layout as the default. For example, a type 5 item in a catalog
     * whose type is not one of the three gets the video layout.
     */
    @Override
    public int getLayoutResID(ArticleItem item) {
        if (item.getType() == 1001011) {
            return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
        } else if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "19":
                    return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
                case "7":
                    // The activity delegate is reconfigured before asking for a layout because its
                    // view type, and so its layout, depends on the current catalog.
                    activityListAdaptor.setContext(mContext);
                    activityListAdaptor.catalogItem = catalogItem;
                    activityListAdaptor.setupStyle();
                    return activityListAdaptor.getLayoutResID(activityListAdaptor.getItemViewType(item));
                case "26":
                    return R.layout.aappfactory_itemliststyle_microlive_collection;
            }
        }
        switch (item.getType()) {
            case 20:
            case 1: // 图文新闻
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;
            case 2: // 组图新闻
                return R.layout.aappfactory_itemliststyle_group_photo_collection;
            case 4: // 外链新闻
                return R.layout.aappfactory_itemliststyle_link_collection;
            case 8:
                return R.layout.aappfactory_itemliststyle_topic_collection;
            case 3: // 视频直播
                return R.layout.aappfactory_itemliststyle_live_collection;
            case 5: // 视频新闻
            case 9:
                return R.layout.aappfactory_itemliststyle_video_collection;
            case 10: // 音频直播
                return R.layout.aappfactory_itemliststyle_live_collection;
            case 11:
                return R.layout.aappfactory_itemliststyle_audiovod_collection;
            case 14: // 剧集
                // The drama delegate's layout depends on the current catalog, so it is refreshed
                // before the lookup.
                dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
                dramanewsListItemStyleAdaptor.setNewsListStyle();
                return dramanewsListItemStyleAdaptor.getLayoutResID(item);
            case 15: // 微直播
                return R.layout.aappfactory_itemliststyle_microlive_collection;
            case 10086:
                return super.getLayoutResID(item);
            case 99999:
                return R.layout.ass_scrollbraadcaststly;
            case 999910:
                return R.layout.ass_scrollbraadcast;
            case 999942:
                return R.layout.component_type26;
            case 19:
                return R.layout.aappfactory_itemliststyle_baoliaocollection;
            case 999916:
                return R.layout.component_subcribe16;
            case 999917:
                return R.layout.component_subcribe17;
            case 999919:
                return R.layout.componenttype19;
            case 999920:
                return R.layout.componenttype20;
            case 17: // 电影点播
                return R.layout.yod_moivelist_item;
            case 99991:
                return R.layout.assenbly_viewpager;
            case 999921:
                return R.layout.cpt_sub_switch_style;
            case 999922:
                return R.layout.component_type22;
            case 999923:
                return R.layout.component_type23;
            case 99992:
                return R.layout.assembly_gongge;
            case 99993:
                return R.layout.assembly_equalbanner;
            case 999924:
                return R.layout.component_type24;
            case 999925:
                return R.layout.component_type25;
            case 999926:
                return R.layout.component_type26;
            case 999927:
                return R.layout.component27;
            case 999928:
                return R.layout.component28;
            case 999929:
                return R.layout.component29;
            case 999930:
                return R.layout.component30;
            case 999931:
                return R.layout.component31;
            case 999932:
                return R.layout.component32;
            case 999934:
                return R.layout.component34;
            case 999935:
                return R.layout.component35;
            case 999936:
                return R.layout.component36;
            case 999944:
                return R.layout.component44;
            case 999945:
                return R.layout.component45;
            case 999946:
                return R.layout.component46;
        }
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;//图文列表item
    }

    /**
     * Evaluates to 38 plus getCommponentCount(); for example, 48 when that count is 10. The
     * ListView adapter contract requires every value from getItemViewType to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 17 + 3 + getCommponentCount() + 6 + 1 + 2 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1;
    }

    /**
     * Runs on the main thread. The event itself is never read, so notifyDataSetChanged can call
     * this with null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        FragmentActivity activity = ViewUtils.searchTintContextHostActivity(mContext);
        List<ArticleItem> mListData = getListContentData();
        // When the context, host activity or list is gone, the adapter takes itself off EventBus
        // and stops.
        if (mContext == null || activity == null || activity.isDestroyed() || mListData == null) {
            EventBus.getDefault().unregister(this);
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        // When logged in, each item with a spider id gets its attention channel observed with the
        // activity as lifecycle owner, and then SpiderAttentionUtils processes the list. When
        // logged out, the same channels are dropped.
        if (userInfo.isLogin()) {
            for (ArticleItem item : mListData) {
                if (!TextUtils.isEmpty(item.getSpiderId())) {
                    // The channel key is the fixed prefix plus the spider id; for example, spider
                    // id "7" gives "SPIDER_USER_ATTENTION7".
                    LiveEventBus.get("SPIDER_USER_ATTENTION" + item.getSpiderId(), SpiderAttention.class).observe(activity, this);
                }
            }
            SpiderAttentionUtils.handleAttentionList(userInfo, mListData);
        } else {
            for (ArticleItem item : mListData) {
                if (!TextUtils.isEmpty(item.getSpiderId())) {
                    LiveEventBus.get("SPIDER_USER_ATTENTION" + item.getSpiderId(), SpiderAttention.class).removeObserver(this);
                }
            }
        }
    }

    /**
     * Sets isAttention on every item whose spider id equals the incoming id, so several rows for
     * the same spider all change. It does not refresh the list views.
     */
    @Override
    public void onChanged(SpiderAttention attention) {
        List<ArticleItem> mListData = getListContentData();
        for (ArticleItem item : mListData) {
            if (!TextUtils.isEmpty(item.getSpiderId())) {
                if (item.getSpiderId().equals(attention.getId())) {
                    item.getSpider_user().isAttention = attention.getAttention();
                }
            }
        }
    }

    /**
     * Re-runs loginState after each data refresh so that attention observers follow the current
     * items, including on instances that never registered with EventBus.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        loginState(null);
    }

    /**
     * Handles the baoliao bottom-sheet menu. Menu position 0 blocks the poster's uid, 1 blocks the
     * single item's id, and 2 opens a report dialog. Any object that is not a BaoNiaoListItem is
     * ignored.
     */
    @Override
    public void itemClicked(int position, Object o) {
        BaoNiaoListItem baoNiaoListItem = o instanceof BaoNiaoListItem ? (BaoNiaoListItem) o : null;
        if (baoNiaoListItem == null) return;
        switch (position) {
            case 0:
                //加入屏蔽列表
                ToastUtil.show(mContext, "屏蔽此人");
                // The numeric uid is turned into a string by concatenation; for example, uid 123
                // is stored as "123".
                BaoLiaoBlockListUtils.addBlockPeople(mContext, baoNiaoListItem.getUid() + "");
                // checkRepeat runs before the refresh, so the list is redrawn after the block
                // entry has been added.
                checkRepeat();
                notifyDataSetChanged();
                break;
            case 1:
                //添加屏蔽列表
                String newsid = baoNiaoListItem.getId() + "";
                // Blocks only this one item by its id, while case 0 blocks the poster's uid.
                BaoLiaoBlockListUtils.addUserBlockItem(mContext, newsid);
                checkRepeat();
                notifyDataSetChanged();
                break;
            case 2:
                //举报
                BaoLiaoItemMoreHandler.showReportDialog(
                        mContext,
                        baoNiaoListItem.getUid(),
                        ViewUtils.searchTintContextHostActivity(mContext).getSupportFragmentManager());
                // The report dialog is shown with the host activity's support fragment manager.
                break;
            default:
                break;
        }
    }
}
