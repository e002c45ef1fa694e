/*
 * Lists public numbers grouped by type tags, with pull-to-refresh and paging. initView picks where
 * the tags come from: the catalog argument's navigation id when present, else the signed-in user's
 * token and id. The controller answers in updateNumberType or updateNumberTypeError. Each tag
 * becomes a radio button, and checking one resets the page to 1 and loads it. The controller sends
 * page 1 answers to onRefreshSuccess, which replaces the list, and later pages to
 * onLoadMoreSuccess, which appends.
 */
package com.lanmelor.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.lanmelor.adapter.SubscribeMoreAdapter;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberType;
import com.lanmelor.model.attentionlist.SearchPublicNumber;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Every public number, by type tag: the 全部 tab of SubscribeMoreActivity, and the navigation page
 * of code 54 (ModuleReferenceConfig.GuanZhu), where the tags are those of its navigation item. The
 * tags are a column of radio buttons; the checked tag's numbers are listed (type 2 rows, follow in
 * place), in pages of 20.
 */
public class SubscribeMoreFragment extends BaseFragment implements IGetSubscribeNumberTypeCallback,
        IGetSpecialNumberTypeCallback<SearchPublicNumber>, OnRefreshListener, OnLoadMoreListener {
    private RadioGroup numberTypeRadioGroup;
    private XSmartRefreshLayout xSmartRefreshLayout;
    private SubscribeMoreAdapter<PublicNumber> adapter;
    private LanmeLorDetailController lanmeLorDetailController;
    /**
     * Tag whose numbers are listed; it stays null until a tag button is checked, and while null
     * loadPage sends an empty tag id.
     */
    private PublicNumberType.Data.SubscribeItem currentItem;
    /**
     * Page the next or last request asked for, starting at 1; load-more raises it before asking,
     * and a failed load-more lowers it back.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every request.
     */
    private final int replyCount = 20;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_subscribe_more;
    }

    @Override
    public void initView() {
        lanmeLorDetailController = new LanmeLorDetailController();
        numberTypeRadioGroup = findViewById(R.id.RadioGroup);
        xSmartRefreshLayout = findViewById(R.id.ptrLayout);
        xSmartRefreshLayout.setOnRefreshListener(this);
        xSmartRefreshLayout.setOnLoadMoreListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new SubscribeMoreAdapter<>(requireContext());
        recyclerView.setAdapter(adapter);

        // A catalog argument means the navigation page, so the tags come from its navigation id
        // and no user data is sent.
        CatalogItem navigate = getArguments() != null ? getArguments().getParcelable("catalog") : null;
        if (navigate != null) {
            lanmeLorDetailController.getPublicNumberTypeWithNavigate(navigate.getCatid(), this);
        } else {
            UserInfo userInfo = UserInfo.getUserInfo(requireContext());
            lanmeLorDetailController.getPublicNumberType(userInfo.getCmsAccessToken(), userInfo.getUserid(), this);
        }
    }

    @Override
    public void updateNumberType(PublicNumberType numberType) {
        List<PublicNumberType.Data.SubscribeItem> items = numberType.getData() != null ? numberType.getData().getMeta() : null;
        if (items == null || items.isEmpty()) {
            loadPage();
            return;
        }
        // Drops the buttons of an earlier reply so tags are not doubled.
        numberTypeRadioGroup.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = new RadioButton(requireContext());
            // Ids 0 to n-1 are unique within the group, which RadioGroup needs to keep a single
            // button checked.
            radioButton.setId(i);
            // The tag rides on the button so the check listener can read the item back.
            radioButton.setTag(items.get(i));
            radioButton.setText(items.get(i).getAuthorTagName());
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen16));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(0xFF9A9B9C);
            radioButton.setBackgroundColor(Color.TRANSPARENT);
            // The listener is attached before the first button is checked, so checking it below
            // fires the first load.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    buttonView.setTextColor(DefaultBgUtil.getTintColor(requireContext()));
                    currentItem = (PublicNumberType.Data.SubscribeItem) buttonView.getTag();
                    // Switching tags starts over at page 1, so the answer goes to onRefreshSuccess
                    // and replaces the previous tag's rows.
                    currentPage = 1;
                    loadPage();
                } else {
                    buttonView.setTextColor(0xFF9A9B9C);
                }
            });
            numberTypeRadioGroup.addView(radioButton, new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dimen61)));
            // Checking the first tag loads its numbers; the other tags wait until tapped.
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }
    }

    @Override
    public void updateNumberTypeError() {
        // With no tags currentItem stays null, so this asks for page 1 with an empty tag id.
        currentPage = 1;
        loadPage();
    }

    /** The numbers of the checked tag (all numbers when there are no tags). */
    private void loadPage() {
        UserInfo userInfo = UserInfo.getUserInfo(requireContext());
        String tagId = currentItem != null ? currentItem.getAuthorTagId() : "";
        // Page and size go as strings, and the controller parses the page back to choose between
        // the refresh and load-more callbacks.
        lanmeLorDetailController.searchPublicNumberType(userInfo.getCmsAccessToken(), "" + currentPage,
                "" + replyCount, "", tagId, this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        loadPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before asking, so the controller sees a page above 1 and answers
        // through onLoadMoreSuccess or onLoadMoreFailed.
        currentPage++;
        loadPage();
    }

    @Override
    public void onRefreshSuccess(SearchPublicNumber data, Object tag) {
        xSmartRefreshLayout.finishRefresh();
        List<PublicNumber> list = data.getData().getMeta();
        for (PublicNumber publicNumber : list) {
            // Type 2 makes the adapter build the plain row rather than the search row.
            publicNumber.setType(2);
        }
        // Page 1 replaces whatever the adapter held, including another tag's rows.
        adapter.setData(list);
    }

    @Override
    public void onRefreshFailed(Object tag) {
        xSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreSuccess(SearchPublicNumber data, Object tag) {
        xSmartRefreshLayout.finishLoadMore();
        List<PublicNumber> list = data.getData().getMeta();
        for (PublicNumber publicNumber : list) {
            publicNumber.setType(2);
        }
        // Appends to the adapter's own list, so a full notify is needed before the new rows show.
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreFailed(Object tag) {
        xSmartRefreshLayout.finishLoadMore();
        // Undoes the raise made in onLoadMore so the next pull asks for the same page again; for
        // example, a failure on page 3 leaves currentPage at 2, and the retry asks for 3.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending answers so none reaches the refresh layout or the adapter after the
        // views are gone.
        lanmeLorDetailController.destory();
    }
}
