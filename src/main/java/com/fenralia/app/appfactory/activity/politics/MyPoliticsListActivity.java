/*
 * Hosts a PoliticsListFragment in the newsContentFragment container and hands it the catalog item
 * that the caller put under "NavigateArg" as the fragment's "catalogItem" argument. It also sets
 * the page title from the "title" extra, or from a fixed default.
 */
package com.fenralia.app.appfactory.activity.politics;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.politics.PoliticsListFragment;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.CatalogItem;

public class MyPoliticsListActivity extends BaseBackActivity {
    protected PoliticsListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatalogItem catalogItem = getIntent().getParcelableExtra("NavigateArg");

        // A new fragment is built on every onCreate, and replace removes whatever fragment is
        // already in the container, including one restored after the activity is recreated.
        fragment = new PoliticsListFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("catalogItem", catalogItem);
        fragment.setArguments(arguments);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.newsContentFragment, fragment);
        transaction.show(fragment);
        // Committing now attaches the fragment before onCreate returns; allowing state loss keeps
        // the commit from throwing if state has already been saved.
        transaction.commitNowAllowingStateLoss();

        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("我的报料");
        }
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_politics_list;
    }
}
