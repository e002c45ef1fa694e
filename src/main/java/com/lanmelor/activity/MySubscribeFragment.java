/*
 * Shows the signed-in user's followed public accounts as a paged list, with a row of category
 * buttons and a search panel that has its own paged result list. initView binds the views, creates
 * the controller and requests the categories; updateNumberType then builds one radio button per
 * category, and checking one reloads page 1 of the followed list. The main list and the search
 * list each keep their own page counter, both sent to the same controller, and the search replies
 * come back through the inner SearchCallback rather than the fragment. The category list is reused
 * by search to build the comma-joined tag id filter.
 */
package com.lanmelor.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.NoPaddingTopFragment;
import com.fenralia.app.reslib.util.AppFontToolKt;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanmelor.adapter.SubscribeMoreAdapter;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.interfaces.ILanmeLorGetAccessToken;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.attentionlist.PublicNumberType;
import com.lanmelor.model.attentionlist.SearchPublicNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注 子页面
 */
public class MySubscribeFragment extends HqyNavFragment implements NoPaddingTopFragment,
        ILanmeLorGetAccessToken, RadioGroup.OnCheckedChangeListener, IGetSubscribeNumberTypeCallback,
        OnRefreshListener,
        OnLoadMoreListener, IGetSpecialNumberTypeCallback<PublicNumberList> {
    /**
     * Filled at runtime by updateNumberType, which adds one RadioButton per category with ids 0 to
     * n-1.
     */
    private RadioGroup numberTypeRadioGroup;
    /**
     * Last category response, kept as received by updateNumberType.
     */
    private PublicNumberType numberType;
    /**
     * Category entries from the last successful type response; search reads their tag ids when a
     * navigation id is set.
     */
    private List<PublicNumberType.Data.SubscribeItem> items;
    private XSmartRefreshLayout xSmartRefreshLayout;
    private RecyclerView recyclerView;
    private SubscribeMoreAdapter<PublicNumber> adapter;

    private LinearLayout llBack;
    private LinearLayout linearContentRoot;
    private LanmeLorDetailController lanmeLorDetailController;
    /**
     * One-based page of the followed list; reset to 1 on resume, refresh and category change, and
     * rolled back when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every followed-list request.
     */
    private int replyCount = 20;
    //导航id 导航模板上配置的 用来展示redioButton  null 代表自媒体模板配置的 非导航配置的
    private String navigateId = null;
    //保存当前选择的 redioButton 数据
    private PublicNumberType.Data.SubscribeItem currentItem;
    private DividerItemDecoration decoration;
    private TextView toAttention;
    //搜索区域布局
    private ViewGroup linearSearchResult;
    //编辑框
    private EditText editTextWithDelSearch;
    //取消搜索
    protected TextView cancelTextView;
    private XSmartRefreshLayout searchXSmartRefreshLayout;
    private RecyclerView searchRecyclerView;
    private SubscribeMoreAdapter<PublicNumber> searchRecyclerAdapter;
    /**
     * One-based page of the search results, tracked apart from currentPage so the two lists page
     * independently.
     */
    private int searchCurrentPage = 1;
    /**
     * Page size sent with every search request.
     */
    private int searchPageCount = 20;

    // 搜索无结果
    private ViewGroup vgSearchErrorBack;
    /**
     * Receives search replies and drives the search refresh layout; created in initSearch before
     * its listeners are bound.
     */
    private SearchCallback searchCallback;
    /**
     * Query text kept so pull-to-refresh and load-more on the search list repeat the same search.
     */
    private String currentSearchName;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_subscribe_my;
    }

    /**
     * Views must exist before the controller is used, and the controller must exist before
     * loadPublicNumberType calls it, so these three steps keep this order.
     */
    @Override
    public void initView() {
        initViews();
        this.lanmeLorDetailController = new LanmeLorDetailController();
        loadPublicNumberType();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads the attention list from page 1.
        currentPage = 1;
        getPublicNumberTypeByTagId();
    }

    /**
     * Applies the navigation top padding once the view hierarchy exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments navigateId stays null, which makes loadPublicNumberType use the
            // user-token request instead of the navigation one.
            CatalogItem typeNav = getFragmentArguments().getParcelable("catalog");
            navigateId = typeNav.getCatid();
        }
        linearContentRoot = (LinearLayout) findViewById(R.id.frame_content);

        numberTypeRadioGroup = (RadioGroup) findViewById(R.id.RadioGroup);
        numberTypeRadioGroup.setOnCheckedChangeListener(this);

        xSmartRefreshLayout = (XSmartRefreshLayout) findViewById(R.id.ptrLayout);
        xSmartRefreshLayout.setOnRefreshListener(this);
        xSmartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new SubscribeMoreAdapter<>(requireContext());
        recyclerView.setAdapter(adapter);

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        toAttention = (TextView) findViewById(R.id.to_attention);
        vgSearchErrorBack = (ViewGroup) findViewById(R.id.search_error_back);
        // initSearch needs toAttention and vgSearchErrorBack, so it runs only after they are
        // bound.
        initSearch();
    }

    private void initSearch() {
        linearSearchResult = (ViewGroup) findViewById(R.id.linear_search_result);
        cancelTextView = (TextView) findViewById(R.id.cancel);

        // Requires the host activity to be a SubscribeMoreActivity; the cast fails otherwise.
        toAttention.setOnClickListener(v -> ((SubscribeMoreActivity) requireActivity()).setCurrentPage(0));

        // Undoes the search state: shows the main content again, hides every search view, empties
        // the box and drops focus and the keyboard.
        cancelTextView.setOnClickListener(v -> {
            linearContentRoot.setVisibility(View.VISIBLE);
            linearSearchResult.setVisibility(View.GONE);
            searchXSmartRefreshLayout.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);
            editTextWithDelSearch.setText("");
            editTextWithDelSearch.clearFocus();
            vgSearchErrorBack.setVisibility(View.GONE);
            closeKeyBoard();
        });
        editTextWithDelSearch = (EditText) findViewById(R.id.searchText);
        // Gaining focus opens the search area and the cancel label; losing focus hides only the
        // area, so cancel stays visible until pressed.
        editTextWithDelSearch.setOnFocusChangeListener((v, hasFocus) -> {
            Log.d(TAG, "onFocusChange " + v + "hasFocus :" + hasFocus);
            if (hasFocus) {
                linearSearchResult.setVisibility(View.VISIBLE);
                cancelTextView.setVisibility(View.VISIBLE);
            } else {
                linearSearchResult.setVisibility(View.GONE);
            }
        });
        editTextWithDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextWithDelSearch.getText().length();
            }
        });
        // Starts a new search from page 1 on the keyboard's search action or an Enter key event;
        // other actions are returned as unhandled.
        editTextWithDelSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 搜索，发出请求
                searchCurrentPage = 1;
                search(editTextWithDelSearch.getText().toString());
                handled = true;
            }
            return handled;
        });

        // 搜索
        searchCallback = new SearchCallback();
        // The search list gets its own refresh layout, wired to searchCallback rather than to the
        // fragment.
        searchXSmartRefreshLayout = (XSmartRefreshLayout) findViewById(R.id.search_XSmartRefreshLayout);
        searchXSmartRefreshLayout.setOnRefreshListener(searchCallback);
        searchXSmartRefreshLayout.setOnLoadMoreListener(searchCallback);

        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        // decoration is only added when it has been set before this method runs.
        if (decoration != null) {
            searchRecyclerView.addItemDecoration(decoration);
        }
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        searchRecyclerView.setLayoutManager(manager);
        // Starts with an empty list so the adapter has data to append to before the first reply.
        searchRecyclerAdapter = new SubscribeMoreAdapter<>(new ArrayList(), requireContext());
        searchRecyclerView.setAdapter(searchRecyclerAdapter);
    }

    /**
     * Builds a search request for the current searchCurrentPage and hides the keyboard; the reply
     * arrives in searchCallback.
     */
    private void search(String name) {
        currentSearchName = name;
        UserInfo userInfo = UserInfo.getUserInfo(requireContext());
        // Joins category tag ids with commas, e.g. items with tag ids 3, 7 and 9 give "3,7,9";
        // with no navigation id or no categories the filter is an empty string.
        StringBuffer typeId = new StringBuffer();
        if (navigateId != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                typeId.append(items.get(i).getAuthorTagId());
                if (i != items.size() - 1) {
                    typeId.append(",");
                }
            }
        }
        // Page numbers are sent as strings, e.g. page 1 becomes "1".
        lanmeLorDetailController.searchPublicNumberType(userInfo.getCmsAccessToken(), "" + searchCurrentPage, "" + searchPageCount, name, typeId.toString(), searchCallback);
        closeKeyBoard();
        cancelTextView.setVisibility(View.VISIBLE);
    }

    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextWithDelSearch.getWindowToken(), 0);
    }

    /**
     * Chooses the category source: a navigation id set from the arguments asks by that id,
     * otherwise the request uses the user's token and user id.
     */
    private void loadPublicNumberType() {
        UserInfo userInfo = UserInfo.getUserInfo(requireContext());

        if (navigateId != null) {
            lanmeLorDetailController.getPublicNumberTypeWithNavigate(navigateId, this);
        } else {
            lanmeLorDetailController.getPublicNumberType(userInfo.getCmsAccessToken(), userInfo.getUserid(), this);

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
    }


    /**
     * Called with the category reply; builds the category buttons and, by checking the first one,
     * triggers the first followed-list load.
     */
    @Override
    public void updateNumberType(PublicNumberType numberType) {
        Log.d(TAG, "success");
        this.numberType = numberType;
        try {
            // A null reply or null data throws here and is caught below, so no buttons are built;
            // an empty list also stops early.
            items = numberType.getData().getMeta();
            if (items == null || items.size() == 0) {
                Log.w(TAG, "get public num type success but items is null");
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        int childCount = items.size();

        // These two drawables are shared by all buttons: the first marks the checked category, the
        // second the unchecked ones.
        Drawable drawable = getResources().getDrawable(R.drawable.subscribe_bg);
        Drawable drawable_gone = getResources().getDrawable(R.drawable.gray_bg);

        // setCompoundDrawablesRelative draws with the drawable's current bounds, so bounds must be
        // set here or the indicator would have zero size.
        drawable.setBounds(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.dime_1_5dp), getContext().getResources().getDimensionPixelSize(R.dimen.dimen6));
        drawable_gone.setBounds(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.dime_1_5dp), getContext().getResources().getDimensionPixelSize(R.dimen.dimen6));

        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = new RadioButton(requireContext());
            try {
                AppFontToolKt.setTextViewFont(radioButton);
            } catch (Exception exception) {
            }
            radioButton.setMaxLines(1);
            // The length filter applies to setText, so each category label is cut to at most four
            // characters.
            radioButton.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            radioButton.setEllipsize(TextUtils.TruncateAt.END);

            // Checking a button tints it, stores its category from the tag, resets to page 1 and
            // reloads; unchecking restores the grey look.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    buttonView.setTextColor(DefaultBgUtil.getTintColor(requireContext()));
                    buttonView.setCompoundDrawablesRelative(null, null, drawable, null);
                    currentItem = (PublicNumberType.Data.SubscribeItem) buttonView.getTag();
                    currentPage = 1;
                    getPublicNumberTypeByTagId();
                } else {
                    buttonView.setTextColor(0xFF9A9B9C);
                    buttonView.setCompoundDrawablesRelative(null, null, drawable_gone, null);
                }
            });

            // Ids equal the index, so onCheckedChanged can look the button up by checkedId; the
            // tag carries the category item.
            radioButton.setId(i);
            radioButton.setTag(items.get(i));
            radioButton.setText(items.get(i).getAuthorTagName());
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dimen16));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(0xFF9A9B9C);
            radioButton.setIncludeFontPadding(false);
            // Each button spans the group's width with a fixed height from dimen61.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dimen61));

            numberTypeRadioGroup.addView(radioButton, params);

            // Checking the first button after adding it fires its listener, so the first category
            // is selected and loaded without user input.
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioButton.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * When categories fail, the followed list still loads from page 1 without category buttons.
     */
    @Override
    public void updateNumberTypeError() {
        currentPage = 1;
        getPublicNumberTypeByTagId();
    }

    @Override
    public void updateAccessTokenError(String msg) {

    }

    @Override
    public void updateAccess_Token(String access_token) {

    }

    /**
     * Requests page currentPage of the user's followed accounts, replyCount per page, with this
     * fragment as the callback.
     */
    private void getPublicNumberTypeByTagId() {
        UserInfo userInfo = UserInfo.getUserInfo(requireContext());

        lanmeLorDetailController.getMyAttentionPublicNumberList(userInfo.getCmsAccessToken(),
                currentPage,
                replyCount,
                this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage = 1;
        getPublicNumberTypeByTagId();
    }

    /**
     * Advances the page before requesting; onLoadMoreFailed rolls it back if the request fails.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currentPage = currentPage + 1;
        getPublicNumberTypeByTagId();
    }

    /**
     * Appends a page to the main list, marking each row type 2 for the adapter.
     */
    @Override
    public void onLoadMoreSuccess(PublicNumberList data, Object tag) {
        xSmartRefreshLayout.finishLoadMore();
        List<PublicNumber> publicNumberList = data.getData().getMeta();
        for (PublicNumber publicNumber : publicNumberList) {
            publicNumber.setType(2);
        }
        // Appends to the adapter's existing list, so earlier pages stay in place.
        adapter.getData().addAll(publicNumberList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the main list with a fresh first page; an empty page shows the empty-state view
     * instead.
     */
    @Override
    public void onRefreshSuccess(PublicNumberList data, Object tag) {
        List<PublicNumber> publicNumberList = data.getData().getMeta();
        for (PublicNumber publicNumber : publicNumberList) {
            publicNumber.setType(2);
        }
        adapter.setData(publicNumberList);
        xSmartRefreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
        if (publicNumberList.size() == 0) {
            showBackImage(true);
        } else {
            showBackImage(false);
        }
    }

    /**
     * A failed refresh shows the empty-state view even if rows were shown before.
     */
    @Override
    public void onRefreshFailed(Object tag) {
        xSmartRefreshLayout.finishRefresh();
        showBackImage(true);
    }

    @Override
    public void onLoadMoreFailed(Object tag) {
        xSmartRefreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // the guard keeps the page at 1 or more.
        if (currentPage > 1) currentPage--;
    }

    /**
     * Toggles the empty-state view of the followed list.
     */
    private void showBackImage(boolean show) {
        if (show) {
            llBack.setVisibility(View.VISIBLE);
        } else {
            llBack.setVisibility(View.GONE);
        }
    }

    /**
     * The null check covers a view destroyed before initView created the controller.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (lanmeLorDetailController != null) {
            lanmeLorDetailController.destory();
        }
    }

    /**
     * Handles search replies and the search list's pull gestures, sharing the fragment's search
     * fields and views.
     */
    class SearchCallback implements IGetSpecialNumberTypeCallback<SearchPublicNumber>, OnRefreshListener,
            OnLoadMoreListener {
        /**
         * Appends a page of search results, marking each row type 3 for the adapter.
         */
        @Override
        public void onLoadMoreSuccess(SearchPublicNumber data, Object tag) {
            searchXSmartRefreshLayout.finishLoadMore();
            List<PublicNumber> publicNumberList = data.getData().getMeta();
            for (PublicNumber publicNumber : publicNumberList) {
                publicNumber.setType(3);
            }
            searchRecyclerAdapter.getData().addAll(publicNumberList);
            searchRecyclerAdapter.notifyDataSetChanged();
        }

        /**
         * Any search reply swaps the main content for the search list; an empty result shows the
         * no-result view and leaves the adapter's earlier rows unchanged.
         */
        @Override
        public void onRefreshSuccess(SearchPublicNumber data, Object tag) {
            searchXSmartRefreshLayout.setVisibility(View.VISIBLE);
            vgSearchErrorBack.setVisibility(View.GONE);
            linearContentRoot.setVisibility(View.GONE);
            searchXSmartRefreshLayout.finishRefresh();
            List<PublicNumber> publicNumberList = data.getData().getMeta();
            for (PublicNumber publicNumber : publicNumberList) {
                publicNumber.setType(3);
            }
            if (publicNumberList.size() == 0) {
                vgSearchErrorBack.setVisibility(View.VISIBLE);
            } else {
                searchRecyclerAdapter.setData(publicNumberList);
                searchRecyclerAdapter.notifyDataSetChanged();
            }
        }

        /**
         * A failed search shows the search list area with the no-result view.
         */
        @Override
        public void onRefreshFailed(Object tag) {
            searchXSmartRefreshLayout.setVisibility(View.VISIBLE);
            searchXSmartRefreshLayout.finishRefresh();
            vgSearchErrorBack.setVisibility(View.VISIBLE);
        }

        /**
         * Undoes the page increment from onLoadMore so the next attempt repeats the same page.
         */
        @Override
        public void onLoadMoreFailed(Object tag) {
            searchXSmartRefreshLayout.finishLoadMore();
            searchCurrentPage--;
        }

        /**
         * Requests the next page of the query stored in currentSearchName.
         */
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            searchCurrentPage++;
            search(currentSearchName);
        }

        /**
         * Restarts the stored query from page 1.
         */
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            searchCurrentPage = 1;
            search(currentSearchName);
        }
    }

    /**
     * Answers true in every case, for whatever in the base class reads this flag.
     */
    protected boolean whenOfflineFinishPage() {
        return true;
    }

}
