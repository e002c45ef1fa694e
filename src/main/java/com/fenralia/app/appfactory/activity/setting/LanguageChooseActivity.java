package com.fenralia.app.appfactory.activity.setting;

import android.os.Bundle;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;

/** The page the account settings open for this row; it carries only its title. */
public class LanguageChooseActivity extends BaseBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.language_choose);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_blank_page;
    }
}
