/*
 * Lists politics items page by page in a RecyclerView whose first row is a search-and-status row.
 * onCreateView reads the arguments set by newInstance, wires an endless-scroll listener and loads
 * page 1. load asks the controller for PER_PAGE items, or asks getMyPoliticsList for authorId when
 * there is no controller, filtered by keyword, status and the catalog's politics type. Page 1
 * replaces the items with the search row followed by the results, and later pages append.
 * TopSearchItemData changes keyword or status and reloads from page 1, and the adapter turns each
 * other item into a row that opens PoliticsItemDetailActivity.
 */
package com.dralania.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralania.activity.PoliticsItemDetailActivity;
import com.dralania.controller.IPoliticListController;
import com.dralania.holder.list.PoliticsListItemHolderBase;
import com.dralania.holder.list.PoliticsListItemTopSearchNavHolder;
import com.dralania.model.IPoliticsItemHolder;
import com.dralania.model.IPoliticsListItem;
import com.dralania.model.list.PoliticListListResult;
import com.dralania.model.list.PoliticsListItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Politics items of a user or author, 20 a page, with a search row on top. The controller says
 * where the items come from; without one the author's items are listed.
 */
public class PoliticsListFragment extends Fragment {
    private static final int PER_PAGE = 20;

    private String authorId;
    private boolean fromUserCenter;
    private IPoliticListController controller;
    private CatalogItem catalogItem;
    /**
     * Set only by doSearch, trimmed and never null.
     */
    private String keyword = "";
    /** The handling status chosen in the search row's strip (operationStatus), "" for all. */
    private String status = "";
    /**
     * The last page actually accepted. It moves only when a response is taken, so a failed page is
     * asked for again on the next scroll.
     */
    private int page = 1;
    /**
     * Comes from the last accepted response. It is false until the first page arrives, so no
     * paging happens before that.
     */
    private boolean hasMore;
    /**
     * Keeps the scroll listener from asking for another page while a request is running.
     */
    private boolean loading;
    private Disposable request;
    /**
     * Empty until page 1 loads; after that it holds the search row at index 0 followed by the
     * loaded items.
     */
    private final List<IPoliticsListItem> items = new ArrayList<>();
    /**
     * One instance for the fragment's whole life, so its type marks the search row in the adapter
     * and the row comes back on every reload.
     */
    private final TopSearchItemData topSearchItemData = new TopSearchItemData();
    private final PoliticsAdapter adapter = new PoliticsAdapter();

    /**
     * Packs every setting into the arguments bundle, which onCreateView reads back. The controller
     * goes in as a Parcelable, so an implementation must rebuild itself from a Parcel.
     */
    public static PoliticsListFragment newInstance(String authorId, String authorName, boolean fromUserCenter,
                                                   IPoliticListController controller, CatalogItem catalogItem) {
        PoliticsListFragment fragment = new PoliticsListFragment();
        Bundle args = new Bundle();
        args.putString("CURRENT_AUTHORID", authorId);
        args.putString("MEDIA_AUTHOR_NAME", authorName);
        args.putBoolean("FROM_USER_CENTER", fromUserCenter);
        args.putParcelable("CONTROLLER", controller);
        args.putParcelable("NavigateArg", catalogItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read again each time the view is made, so the fields hold them again
        // after the view is rebuilt.
        Bundle args = requireArguments();
        authorId = args.getString("CURRENT_AUTHORID");
        fromUserCenter = args.getBoolean("FROM_USER_CENTER");
        controller = args.getParcelable("CONTROLLER");
        catalogItem = args.getParcelable("NavigateArg");
        View view = inflater.inflate(R.layout.fragment_politics_list, container, false);
        RecyclerView list = view.findViewById(R.id.politics_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only while scrolling down, when the server said more exist,
                // no request is running and the list can't scroll further down. Example: with page
                // 2 loaded and hasMore true, reaching the bottom asks for page 3.
                if (dy > 0 && hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    load(page + 1);
                }
            }
        });
        // Each new view starts again from page 1.
        load(1);
        return view;
    }

    private void load(int toPage) {
        // request is set in the onSubscribe callback of the subscribe call below, so it always
        // refers to the latest subscription. Disposing it first cancels an older request, so a
        // stale page can't land after the results of a newer status or search.
        if (request != null) {
            request.dispose();
        }
        loading = true;
        // Without a catalog the politics type sent is 0. With a controller the list comes from it;
        // without one, getMyPoliticsList is asked for authorId.
        int politicsType = catalogItem == null ? 0 : catalogItem.getPolitics_type();
        (controller != null
                ? controller.getPoliticsList(requireContext(), authorId, toPage, PER_PAGE, keyword, politicsType, status)
                : DataInvokeUtil.getLanmeLorApi().getMyPoliticsList(authorId, status, toPage, PER_PAGE, keyword, politicsType))
                .compose(TransUtils.fastJSonTransform(PoliticListListResult.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    // Cleared before the checks, so a rejected response still lets the scroll
                    // listener try again.
                    loading = false;
                    // A false state, or missing data or meta, leaves page, hasMore and items as
                    // they were.
                    if (!result.isState() || result.getData() == null || result.getData().getMeta() == null) {
                        return;
                    }
                    page = toPage;
                    hasMore = result.haveMore();
                    // Only page 1 clears the list and puts the search row back in front; every
                    // other page appends after the rows already shown.
                    if (toPage == 1) {
                        items.clear();
                        items.add(topSearchItemData);
                    }
                    items.addAll(result.getData().getMeta());
                    adapter.notifyDataSetChanged();
                }, e -> loading = false, () -> { }, d -> request = d);
    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps a late response from touching items and the adapter after the view
        // is gone.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }

    /**
     * The search row of the list: its strip (R.id.table) offers 全部 and the handling statuses of
     * R.string.politics_status; a chosen status or a search reloads the list from page 1.
     */
    public class TopSearchItemData extends PoliticsListItem {
        /**
         * Builds the status strip each time it is called. The key "" named 全部 comes first, then
         * one entry per key of the JSON object in R.string.politics_status, in its iterator order.
         * If that JSON can't be parsed, only the 全部 entry is left.
         */
        public void initEvent(View itemView) {
            List<String> keys = new ArrayList<>();
            List<String> names = new ArrayList<>();
            keys.add("");
            names.add("全部");
            try {
                JSONObject statuses = new JSONObject(getString(R.string.politics_status));
                for (Iterator<String> it = statuses.keys(); it.hasNext(); ) {
                    String key = it.next();
                    keys.add(key);
                    names.add(statuses.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MagicIndicator table = itemView.findViewById(R.id.table);
            CommonNavigator navigator = new CommonNavigator(itemView.getContext());
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return names.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                    title.setText(names.get(index));
                    title.setNormalColor(0xFF9A9B9C);
                    title.setSelectedColor(Color.BLACK);
                    title.setPadding(30, 0, 30, 0);
                    // A tap moves the strip's selection by hand, since no pager drives it, then
                    // stores the key and reloads from page 1.
                    title.setOnClickListener(v -> {
                        table.onPageSelected(index);
                        status = keys.get(index);
                        load(1);
                    });
                    return title;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // No indicator is drawn, so only the title colours show the selection.
                    return null;
                }
            });
            table.setNavigator(navigator);
            // Marks the status already chosen, so a rebuilt row still shows the active filter.
            table.onPageSelected(keys.indexOf(status));
        }

        public void doSearch(String text) {
            // A null search counts as no keyword, and the reload starts from page 1.
            keyword = text == null ? "" : text.trim();
            load(1);
        }
    }

    private class PoliticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The search row is told apart by its type, and every other item is a text row.
            return items.get(position) instanceof TopSearchItemData ? IPoliticsListItem.TOP_SEARCH_NAV : IPoliticsListItem.TXT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == IPoliticsListItem.TOP_SEARCH_NAV) {
                return PoliticsListItemTopSearchNavHolder.Companion.newInstance(parent);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.politics_list_item, parent, false);
            // Each text row is given fromUserCenter.
            return new PoliticsListItemHolderBase(view, fromUserCenter);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IPoliticsListItem item = items.get(position);
            ((IPoliticsItemHolder) holder).updateData(item, catalogItem);
            // The search row is bound like the others but gets no click listener. The holder is
            // cast to IPoliticsItemHolder, so both holder classes must implement it.
            if (!(item instanceof TopSearchItemData)) {
                // a row opens the item's detail page
                holder.itemView.setOnClickListener(v -> PoliticsItemDetailActivity.startActivity(
                        item.getId(), v.getContext(), fromUserCenter, item.getShareUrl(), catalogItem));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
