package com.fenralia.app.newsmodule.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

/**
 * A navigation item opened as its own screen (from a component or a second-level tab). The item
 * comes in the query of the intent's data: id, showSecond, title, navname, type (with the catalog
 * built from it as the extra "catalog", when handed on). The page is the one that
 * ModuleReferenceConfig names for the item's type, as on the home screen.
 */
public class NavigateActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_navigate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data == null) {
            return;
        }
        String title = data.getQueryParameter("title");
        String navname = data.getQueryParameter("navname");
        setTitle(TextUtils.isEmpty(title) ? navname : title);

        Navigate navigate = new Navigate();
        navigate.id = data.getQueryParameter("id");
        navigate.catid = navigate.id;
        navigate.name = navname;
        navigate.category = data.getQueryParameter("type");
        navigate.is_second_navigate = "true".equals(data.getQueryParameter("showSecond")) ? 1 : 0;

        // the catalog the link was built from (its politics type ...), when one is handed on
        CatalogItem catalog = getIntent().getParcelableExtra("catalog");
        if (catalog == null) {
            catalog = new CatalogItem();
        }
        catalog.catid = navigate.id;
        catalog.catname = navname;
        catalog.catalog_type = navigate.category;
        catalog.category = navigate.category;
        catalog.navigate = navigate;

        String className = ModuleReferenceConfig.moduleRefence.get(navigate.category);
        if (className == null || savedInstanceState != null) {
            return;
        }
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("id", catalog.catid);
        args.putParcelable("catalog", catalog);
        args.putParcelable("navigate", navigate);
        Fragment page = Fragment.instantiate(this, className, args);
        getSupportFragmentManager().beginTransaction().replace(R.id.navigate_content, page).commitNowAllowingStateLoss();
    }

    /** Tints the title bar (a banner's colour on the page). */
    public void refreshNavBarColor(int color) {
        mTitileBar.setBackgroundColor(color);
    }
}
