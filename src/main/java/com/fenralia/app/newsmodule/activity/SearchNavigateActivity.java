package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

/**
 * A navigation item opened as its own screen whose top bar carries a search entry (component
 * setting title_to_search == 1); the entry opens the search screen.
 */
public class SearchNavigateActivity extends NavigateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMoreText(getString(R.string.h8_search_hint));
        mMoreText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void moreClicked() {
        Intent intent = new Intent();
        intent.setClassName(this, ModuleReferenceConfig.SearchActivity);
        startActivity(intent);
    }
}
