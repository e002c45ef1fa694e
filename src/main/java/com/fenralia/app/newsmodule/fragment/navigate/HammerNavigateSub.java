/*
 * Builds a third-level navigation inside a parent page. When the view is created it is tagged with
 * this fragment and the tab bar is found. The child catalogs of the "id" argument are then
 * fetched, and showTabs draws one tab per child and opens the first. showPage turns a child's JSON
 * into Navigate and CatalogItem arguments and puts the fragment class mapped to its type into the
 * content frame. setNavigateBgColor lets views inside recolor the bar.
 */
package com.fenralia.app.newsmodule.fragment.navigate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.assembly.common.BaseIJsonParseable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A third-level navigation: a bar with one tab per child catalog of the catalog in the arguments
 * ("id"), and below it the page of the chosen child (the fragment that ModuleReferenceConfig names
 * for its type). Its root view carries itself under R.id.thirdNavTag so that rows inside (a banner)
 * can tint its bar.
 */
public class HammerNavigateSub extends Fragment {
    private LinearLayout navigateBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hammer_navigate_sub, container, false);
        // Views below can find this fragment through R.id.thirdNavTag on an ancestor and call
        // setNavigateBgColor.
        root.setTag(R.id.thirdNavTag, this);
        navigateBar = root.findViewById(R.id.navigate_bar);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String parentId = getArguments() == null ? null : getArguments().getString("id");
        // Without a parent id nothing is requested, and the bar and content frame stay empty.
        if (parentId == null) {
            return;
        }
        DataInvokeUtil.getCatalogList(parentId, new LoadNetworkBack<BaseIJsonParseable>() {
            @Override
            public void Suceess(BaseIJsonParseable result) {
                // The reply can arrive after the fragment has left its activity. Nothing is drawn
                // unless it is still added and the result state is true.
                if (isAdded() && result.state) {
                    JSONObject data = result.orginData.optJSONObject("data");
                    // A reply without "data" passes null, which clears the bar and opens no page.
                    showTabs(data == null ? null : data.optJSONArray("meta"));
                }
            }

            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseIJsonParseable());
    }

    private void showTabs(JSONArray meta) {
        // Old tabs are cleared first, so a repeated load does not add the tabs twice.
        navigateBar.removeAllViews();
        for (int i = 0; meta != null && i < meta.length(); i++) {
            final JSONObject c = meta.optJSONObject(i);
            TextView tab = new TextView(requireContext());
            tab.setText(c.optString("name"));
            tab.setTextColor(Color.parseColor("#333333"));
            // These paddings are raw pixels, not density-scaled.
            tab.setPadding(24, 16, 24, 16);
            // Each tab keeps its own child JSON, so a tap reopens that child's page.
            tab.setOnClickListener(v -> showPage(c));
            navigateBar.addView(tab);
        }
        // The first child opens by default when the list has any entry.
        if (meta != null && meta.length() > 0) {
            showPage(meta.optJSONObject(0));
        }
    }

    private void showPage(JSONObject c) {
        Navigate navigate = new Navigate();
        navigate.id = c.optString("id");
        // The child's id serves as both navigate id and catid, and its "type" as both category and
        // catalog_type.
        navigate.catid = navigate.id;
        navigate.name = c.optString("name");
        navigate.category = c.optString("type");
        CatalogItem catalog = new CatalogItem();
        catalog.catid = navigate.id;
        catalog.catname = navigate.name;
        catalog.catalog_type = navigate.category;
        catalog.category = navigate.category;
        catalog.navigate = navigate;

        // The child's type selects the page class from ModuleReferenceConfig.moduleRefence. An
        // unmapped type leaves the current page in place.
        String className = ModuleReferenceConfig.moduleRefence.get(navigate.category);
        if (className == null) {
            return;
        }
        try {
            // A mapped class name that cannot be loaded is also skipped instead of crashing the
            // instantiation below.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        // The page gets the same keys that catalog pages read: "id", "catalog" and "navigate".
        Bundle args = new Bundle();
        args.putString("id", catalog.catid);
        args.putParcelable("catalog", catalog);
        args.putParcelable("navigate", navigate);
        Fragment page = Fragment.instantiate(requireContext(), className, args);
        // replace keeps at most one child page in the frame. The commit runs at once and is
        // allowed after state is saved, so a late tap or reply does not throw.
        getChildFragmentManager().beginTransaction().replace(R.id.navigate_sub_content, page).commitNowAllowingStateLoss();
    }

    /** Tints the tab bar. */
    public void setNavigateBgColor(int color) {
        // navigateBar is null until onCreateView has run, so an earlier call does nothing.
        if (navigateBar != null) {
            navigateBar.setBackgroundColor(color);
        }
    }
}
