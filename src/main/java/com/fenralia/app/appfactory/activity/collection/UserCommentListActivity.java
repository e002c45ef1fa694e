/*
 * Hosts a UserCommentListFragment, handing it the launching intent's "data" parcelable and a "tag"
 * flag of true as arguments. It commits the fragment synchronously, then titles the page from the
 * "title" extra or a default string.
 */
package com.fenralia.app.appfactory.activity.collection;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.collection.UserCommentListFragment;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;

public class UserCommentListActivity extends BaseBackActivity4NoDetail {
    private UserCommentListFragment userCommentListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCommentListActivity = new UserCommentListFragment();
        Bundle bundle = new Bundle();
        // Arguments must be set before the fragment is committed; a missing "data" extra is passed
        // on as null.
        bundle.putParcelable("data",getIntent().getParcelableExtra("data"));
        bundle.putBoolean("tag",true);
        userCommentListActivity.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.commentContent, userCommentListActivity);
        transaction.show(userCommentListActivity);
        //提交事务
        transaction.commitNowAllowingStateLoss();
        String title = getIntent().getStringExtra("title");
        // An empty or absent "title" extra falls back to the my_comments string resource.
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }else{
            setTitle(R.string.my_comments);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_comment;
    }
}
