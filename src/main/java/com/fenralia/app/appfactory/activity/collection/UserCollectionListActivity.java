/*
 * Hosts a CollectionListFragment in an activity with a search box and an edit mode, and drives the
 * fragment through onKeywordSearch, showListSelectView and deleteCollection. The title-bar more
 * button toggles edit mode. The edit-mode state is simply whether the bottom bar holding the clear
 * and delete buttons is visible. The selection state comes back in through haveSelected.
 */
package com.fenralia.app.appfactory.activity.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.ningxiatv.huangheyunshi.R;
import com.fenralia.app.appfactory.fragment.collection.CollectionListFragment;
import com.fenralia.app.model.activity.BaseBackActivity;

public class UserCollectionListActivity extends BaseBackActivity {
    //第一步:声明
    protected CollectionListFragment fragment;

    private LinearLayout bottomLayout;
    private EditText searchText;
    private TextView btnDelete;

    /**
     * True while items are selected; set only through haveSelected and checked before a delete.
     */
    private boolean isEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //第二步:获取id
        searchText=(EditText)findViewById(R.id.searchText);
        bottomLayout=(LinearLayout) findViewById(com.fenralia.app.appfactory.R.id.bottomLayout);
        //第三步:创建fragment
        fragment=new CollectionListFragment();
        //第四步:Fragment事务管理器
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        //第五步:替换并且显示
        transaction.replace(com.fenralia.app.appfactory.R.id.newsContentFragment,fragment);
        transaction.show(fragment);
        //第六步:提交事务
        transaction.commitNowAllowingStateLoss();
        String title = getIntent().getStringExtra("title");
        addListener();
        // A missing or empty "title" extra falls back to the collection string resource.
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }else{
            setTitle(com.fenralia.app.appfactory.R.string.collection);
        }
        mMoreText.setVisibility(View.VISIBLE);
        mMoreText.setTextColor(Color.BLACK);
        setMoreText("编辑");
        TextView btnClear=findViewById(com.fenralia.app.appfactory.R.id.btnClear);
        btnDelete=findViewById(com.fenralia.app.appfactory.R.id.btnDelete);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear calls deleteCollection(true) with no selection check, unlike the delete
                // button below.
                fragment.deleteCollection(true);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does nothing until haveSelected(true) has been called.
                if(isEnabled){
                    fragment.deleteCollection(false);
                }
            }
        });
    }

    @Override
    protected void moreClicked() {
        // Visible bottom bar means editing, so this click leaves edit mode and hides the selection
        // views; otherwise it enters edit mode.
        if(bottomLayout.getVisibility()==View.VISIBLE){
            setMoreText("编辑");
            fragment.showListSelectView(false);
            bottomLayout.setVisibility(View.GONE);
        }else{
            setMoreText("取消");
            fragment.showListSelectView(true);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forces the non-editing state whatever the current mode, matching the first branch of
     * moreClicked.
     */
    public void reset(){
        setMoreText("编辑");
        fragment.showListSelectView(false);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResID() {
        return com.fenralia.app.appfactory.R.layout.aappfactory_collectionlistactivity;
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }

    public void haveSelected(boolean har){
        isEnabled = har;
    }

    private void addListener() {
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            boolean doSearch = false;
            // Either the keyboard's search action or an Enter key event starts a search; event is
            // null for plain IME actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                doSearch = true;
            }
            if (doSearch) {
                // An empty box still searches, so clearing the text and pressing search passes ""
                // to the fragment instead of being ignored.
                if (!TextUtils.isEmpty(searchText.getText())) {
                    fragment.onKeywordSearch(searchText.getText().toString());
                } else {
                    //查询为空
                    fragment.onKeywordSearch("");
                }

                // Returning true consumes the action; any other action returns false so the
                // EditText handles it normally.
                return true;
            }

            return false;
        });
    }
}
