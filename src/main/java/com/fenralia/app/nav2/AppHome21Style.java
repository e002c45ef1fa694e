/*
 * Builds the home screen from the answer of DataInvokeUtil.getCatalogList("0", ...). readModules
 * turns data.meta into ModuleItems, and showModules adds one equal-width bar item per module and
 * selects the requested one. select swaps pages by fragment tag, hiding rather than removing them,
 * so a created page is kept. The fields modules and current are shared by select, onNewIntent and
 * onActivityResult; until the answer arrives, modules is empty and current is -1, so those calls
 * change nothing. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, drives the floating audio window.
 */
package com.fenralia.app.nav2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.appfactory.view.HomeNavigateLinearV2;
import com.fenralia.app.assembly.common.BaseIJsonParseable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.ModuleItem;
import com.fenralia.app.model.fragment.INaviateState;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.AudioFloatWinUtils;
import com.fenralia.app.newsmodule.utils.ViewManager;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the server's navigation as a bottom bar of items, and above it the page of the
 * chosen item, the fragment that ModuleReferenceConfig names for its module code. The extra "page"
 * chooses the item (0 = the first). The launcher entry HomeActivity is an alias of this screen.
 */
public class AppHome21Style extends AppCompatActivity {
    /**
     * Zero-based bar index to open; requestedPage reads it both when the bar is first built and in
     * onNewIntent.
     */
    public static final String PAGE = "page";

    private LinearLayout bottomBar;
    /**
     * Modules in bar order: index i here is bar child i and the fragment tagged home_page_i.
     */
    private final List<ModuleItem> modules = new ArrayList<>();
    /**
     * Index of the page shown, or -1 before the first select and after each showModules.
     */
    private int current = -1;
    /**
     * Created by the first ShowAction broadcast and reused afterwards; it stays null if none
     * comes, which HideAction and onDestroy check.
     */
    private AudioFloatWinUtils floatWin;

    /**
     * The floating audio window over this screen: "ShowAction" (an audio page left while playing)
     * shows the logo of what plays, "HideAction" (audio opened or stopped elsewhere) takes it away.
     */
    private final BroadcastReceiver floatWinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ShowAction".equals(intent.getAction())) {
                if (floatWin == null) {
                    floatWin = new AudioFloatWinUtils(AppHome21Style.this);
                }
                floatWin.articleItem = intent.getParcelableExtra("data");
                floatWin.catalogItem = intent.getParcelableExtra("catalog");
                floatWin.isAlbum = intent.getBooleanExtra("isAlbum", false);
                floatWin.showFloatWin();
                // The data extra may be absent, so the logo is shown only when there is an
                // article.
                if (floatWin.articleItem != null) {
                    floatWin.showImg(floatWin.articleItem.getLogo());
                }
            } else if (floatWin != null) {
                floatWin.closeDesk();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_home21_style);
        bottomBar = findViewById(R.id.home_bottom_bar);
        // NewsItemClickUtils opens the launcher entry when no home screen has been made yet.
        ViewManager.addActivityName(getClass().getSimpleName());
        IntentFilter floatWinActions = new IntentFilter("ShowAction");
        floatWinActions.addAction("HideAction");
        LocalBroadcastManager.getInstance(this).registerReceiver(floatWinReceiver, floatWinActions);
        // The answer arrives asynchronously; Failure and otherData leave the bar empty with no
        // page.
        DataInvokeUtil.getCatalogList("0", new LoadNetworkBack<BaseIJsonParseable>() {
            @Override
            public void Suceess(BaseIJsonParseable result) {
                // The activity may be finishing by the time the answer comes, and a false state
                // builds nothing.
                if (!isFinishing() && result.state) {
                    showModules(readModules(result.orginData.optJSONObject("data")));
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

    @Override
    protected void onDestroy() {
        // Unregistering first means no later ShowAction can show the window again after it is
        // closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(floatWinReceiver);
        if (floatWin != null) {
            floatWin.closeDesk();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes requestedPage read this intent's page extra instead of the starting one.
        setIntent(intent);
        // Before the answer arrives there are no modules; showModules then reads the page from the
        // intent just set.
        if (!modules.isEmpty()) {
            select(requestedPage());
        }
    }

    /** A result that a view of the shown page asked for (a list's region chooser, 10086) goes to that page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = current < 0 ? null : getSupportFragmentManager().findFragmentByTag(tag(current));
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** One bottom-bar module for each catalog of the answer's data.meta. */
    static List<ModuleItem> readModules(JSONObject data) {
        List<ModuleItem> list = new ArrayList<>();
        // A null data or a missing meta yields an empty list, so the bar stays empty and no page
        // is shown.
        JSONArray meta = data == null ? null : data.optJSONArray("meta");
        for (int i = 0; meta != null && i < meta.length(); i++) {
            JSONObject c = meta.optJSONObject(i);
            ModuleItem module = new ModuleItem();
            module.name = c.optString("name");
            module.code = c.optString("type");
            // The null fallback leaves a missing icon null rather than empty.
            module.imgNormalUrl = c.optString("icon", null);
            module.imgPressUrl = c.optString("icon_press", null);

            Navigate navigate = new Navigate();
            navigate.id = c.optString("id");
            // Navigate and the catalog below share one id, name and code, so all three objects
            // describe the same catalog.
            navigate.catid = navigate.id;
            navigate.name = module.name;
            navigate.category = module.code;
            navigate.is_second_navigate = c.optInt("is_second_navigate");
            navigate.is_top_bar = c.optInt("is_top_bar");
            module.navigate = navigate;

            CatalogItem catalog = new CatalogItem();
            catalog.catid = navigate.id;
            catalog.catname = module.name;
            catalog.catalog_type = module.code;
            catalog.category = module.code;
            catalog.navigate = navigate;
            catalog.setPolitics_identification(c.optString("politics_identification", null));
            // the catalog's regions (its chooser and the location refresh) and the region shown first
            if (c.has("lbsItemList")) {
                // fastjson parses the regions into LBSItem beans from the string form of the
                // org.json values.
                catalog.lbsItemList = JSON.parseArray(c.optJSONArray("lbsItemList").toString(), LBSItem.class);
                JSONObject firstRegion = c.optJSONObject("lbsItem");
                catalog.lbsItem = firstRegion == null ? null : JSON.parseObject(firstRegion.toString(), LBSItem.class);
            }
            // child catalogs (e.g. the categories of the radio tab)
            JSONArray children = c.optJSONArray("children");
            for (int k = 0; children != null && k < children.length(); k++) {
                JSONObject child = children.optJSONObject(k);
                CatalogItem childCatalog = new CatalogItem();
                childCatalog.catid = child.optString("id");
                childCatalog.catname = child.optString("name");
                childCatalog.catalog_type = child.optString("type");
                childCatalog.category = childCatalog.catalog_type;
                // Created only for the first child, so a catalog without children keeps
                // catalogItems null.
                if (catalog.catalogItems == null) {
                    catalog.catalogItems = new ArrayList<>();
                }
                catalog.catalogItems.add(childCatalog);
            }
            module.catalogItem = catalog;
            list.add(module);
        }
        return list;
    }

    private void showModules(List<ModuleItem> list) {
        // Replacing the list and the bar views together keeps module i and bar child i in step,
        // which select relies on.
        modules.clear();
        modules.addAll(list);
        bottomBar.removeAllViews();
        for (int i = 0; i < modules.size(); i++) {
            final int index = i;
            HomeNavigateLinearV2 item = new HomeNavigateLinearV2(this);
            // Each item gets a distinct id; select passes the chosen item's id to every item.
            item.setId(View.generateViewId());
            // initByModule sets the item's height through its layout params, so it is added first.
            bottomBar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            item.initByModule(modules.get(i), true);
            item.setOnClickListener(v -> select(index));
        }
        // Reset so that select does not skip the requested page as already shown after a reload.
        current = -1;
        if (!modules.isEmpty()) {
            select(requestedPage());
        }
    }

    private int requestedPage() {
        int page = getIntent().getIntExtra(PAGE, 0);
        // Out-of-range values fall back to the first page: page 5 with three modules, or -1, gives
        // 0.
        return page >= 0 && page < modules.size() ? page : 0;
    }

    /** Shows the page of item index and checks its bottom-bar item. */
    void select(int index) {
        // Tapping the item already shown does nothing, even when its page could not be created.
        if (index == current) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment old = current < 0 ? null : manager.findFragmentByTag(tag(current));
        if (old != null) {
            transaction.hide(old);
        }
        Fragment page = manager.findFragmentByTag(tag(index));
        if (page != null) {
            transaction.show(page);
        } else {
            // With no page class, the transaction only hides the old page and the container stays
            // empty for this item.
            page = createPage(modules.get(index));
            if (page != null) {
                transaction.add(R.id.home_fragment_container, page, tag(index));
            }
        }
        // commitNow runs the transaction before returning, so later tag lookups find the page;
        // allowing state loss lets it run when the network answer comes after the state was saved.
        transaction.commitNowAllowingStateLoss();
        current = index;

        // This relies on bar child index being the item for module index.
        int checkedId = bottomBar.getChildAt(index).getId();
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            ((HomeNavigateLinearV2) bottomBar.getChildAt(i)).onCheckedChanged(bottomBar, checkedId);
        }
        // Runs after the transaction, so the left page is already hidden and the chosen one shown.
        if (old instanceof INaviateState) {
            ((INaviateState) old).unChosoed();
        }
        if (page instanceof INaviateState) {
            ((INaviateState) page).choosed();
        }
    }

    private static String tag(int index) {
        // Fragments are tied to bar positions; select and onActivityResult find pages only through
        // this tag.
        return "home_page_" + index;
    }

    /** The module's page, or null when its module code names no page class of this build. */
    private Fragment createPage(ModuleItem module) {
        // A catalog with second-level tabs is shown by the second-level navigation page.
        String className = module.navigate.is_second_navigate > 0
                ? ModuleReferenceConfig.NewsCategory : ModuleReferenceConfig.moduleRefence.get(module.code);
        // A module code that the config does not know gives no page.
        if (className == null) {
            return null;
        }
        try {
            // Loading the class first turns a page class missing from this build into null rather
            // than a failure in instantiate.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        // The page reads its catalog id, catalog and navigation from these arguments.
        Bundle args = new Bundle();
        args.putString("id", module.catalogItem.catid);
        args.putParcelable("catalog", module.catalogItem);
        args.putParcelable("navigate", module.navigate);
        return Fragment.instantiate(this, className, args);
    }
}
