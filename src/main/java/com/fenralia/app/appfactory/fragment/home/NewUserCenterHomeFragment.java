/*
 * initView reads the catalog argument, wires the header and the menu list, and starts loading that
 * catalog's menu rows. onResume draws the header again from the stored user each time. A menu tap
 * is routed by the row's type string to a page. Most pages first require login and open the login
 * page instead when the user is logged out. The rows list is shared with the adapter and refilled
 * in place when the catalog answer arrives.
 */
package com.fenralia.app.appfactory.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.collection.UserCollectionListActivity;
import com.fenralia.app.appfactory.activity.collection.UserCommentListActivity;
import com.fenralia.app.appfactory.activity.integral.MyIntegralActivty;
import com.fenralia.app.appfactory.activity.invite.InviteMyCodeActivity;
import com.fenralia.app.appfactory.activity.politics.MyPoliticsListActivity;
import com.fenralia.app.appfactory.activity.setting.SettingHomeActivity;
import com.fenralia.app.appfactory.activity.sign.EditInfoActivity;
import com.fenralia.app.appfactory.adaptor.NewUserCenterRecyclerAdaptor;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.H5LinkItem;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.activity.BrowseHistoryListActivity;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user-centre tab (module code 13): the user's avatar and name, or a login entry, above the menu
 * rows that the server's catalog row of this tab lists (data.menus: type, title, icon). A row opens
 * its page; the points row's sign button opens the points page, which signs in for the day.
 */
public class NewUserCenterHomeFragment extends BaseFragment implements NewUserCenterRecyclerAdaptor.OnItemClickListenerV2 {
    private ImageView avatar;
    private TextView name;
    private NewUserCenterRecyclerAdaptor<H5LinkItem> adaptor;
    private final List<H5LinkItem> rows = new ArrayList<>();
    /**
     * Comes from the "catalog" argument; without it the menus are requested with an empty id.
     */
    private CatalogItem catalog;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_new_user_center_home;
    }

    @Override
    public void initView() {
        catalog = getArguments() == null ? null : getArguments().getParcelable("catalog");
        avatar = findViewById(R.id.user_center_avatar);
        name = findViewById(R.id.user_center_name);
        findViewById(R.id.user_center_header).setOnClickListener(v -> {
            // Login state is read at tap time, not when the view was built, so it follows a login
            // or logout made in between.
            if (UserInfo.isLogin(requireContext())) {
                startActivity(new Intent(requireContext(), EditInfoActivity.class));
            } else {
                LoginUtils.invokeLogin(requireContext());
            }
        });
        RecyclerView list = findViewById(R.id.user_center_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adaptor = new NewUserCenterRecyclerAdaptor<>(rows, requireContext());
        adaptor.setOnItemClickListenser(this);
        list.setAdapter(adaptor);
        loadRows();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from login, logout or the profile page: the header and the rows show the current user.
        showUser();
        adaptor.notifyDataSetChanged();
    }

    private void showUser() {
        UserInfo user = UserInfo.getUserInfo(requireContext());
        // Logged out, the name shows the login entry text and the avatar the default picture, so
        // the last user's picture does not stay after logout.
        if (user.isLogin()) {
            name.setText(user.getNickname());
            GlideUtils.loadUrl(user.getAvatar(), avatar);
        } else {
            name.setText(R.string.h9_login_entry);
            avatar.setImageResource(R.drawable.default_head);
        }
    }

    private void loadRows() {
        String id = catalog == null ? "" : catalog.catid;
        // Asks for page 1 with up to 20 entries; only the "menus" array of the data object is
        // used.
        DataInvokeUtil.getCatalogLink(id, 1, 20, new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                JSONObject data = result.orginData == null ? null : result.orginData.optJSONObject("data");
                JSONArray menus = data == null ? null : data.optJSONArray("menus");
                // Cleared even when the answer has no menus, so such a reply leaves the list
                // empty.
                rows.clear();
                for (int i = 0; menus != null && i < menus.length(); i++) {
                    JSONObject m = menus.optJSONObject(i);
                    H5LinkItem item = new H5LinkItem();
                    item.type = m.optString("type");
                    item.title = m.optString("title");
                    item.icon = m.optString("icon");
                    rows.add(item);
                }
                // The view may be gone by the time the answer comes; the rows are still kept in
                // the list.
                if (mRootView != null) {
                    adaptor.notifyDataSetChanged();
                }
            }

            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseMessageReciver());
    }

    @Override
    public void onItemClick(View v, int position, H5LinkItem item) {
        // Types that map to a plain page set page and break to the shared code at the end; types
        // with their own start code, and unknown types, return inside the switch.
        Class<? extends Activity> page = null;
        switch (item.getType()) {
            case "mySetting":
                page = SettingHomeActivity.class;
                break;
            case "myHistories":
                // History and politics check login here because they leave through their own start
                // calls.
                if (needLogin()) return;
                BrowseHistoryListActivity.active(requireActivity());
                return;
            case "myCollection":
                page = UserCollectionListActivity.class;
                break;
            case "myComment":
                page = UserCommentListActivity.class;
                break;
            case "myIntegral":
                page = MyIntegralActivty.class;
                break;
            case "myInvite":
                page = InviteMyCodeActivity.class;
                break;
            case "myPolitics":
                if (needLogin()) return;
                CatalogItem politics = new CatalogItem();
                // The politics list gets a catalog item that carries only the politics
                // identification from resources, plus the row's title.
                politics.setPolitics_identification(getString(R.string.t7_my_politics_identification));
                startActivity(new Intent(requireContext(), MyPoliticsListActivity.class)
                        .putExtra("NavigateArg", politics).putExtra("title", item.getTitle()));
                return;
            default:
                // A type not listed here does nothing when tapped.
                return;
        }
        // Settings is the only plain page open to logged-out users; every other one needs login
        // first.
        if (page != SettingHomeActivity.class && needLogin()) {
            return;
        }
        // Each page gets the row's title under "title".
        startActivity(new Intent(requireContext(), page).putExtra("title", item.getTitle()));
    }

    /** The sign button of the points row: the points page signs the user in for the day. */
    @Override
    public void onItemChildClick(View v, int position, H5LinkItem item) {
        if (needLogin()) return;
        // Started for a result with the points page's own request code; with no login the login
        // page opens instead.
        startActivityForResult(new Intent(requireContext(), MyIntegralActivty.class), MyIntegralActivty.REQUEST_CODE);
    }

    /**
     * Returns true after starting the login page when the user is not logged in, so callers only
     * need to return.
     */
    private boolean needLogin() {
        if (UserInfo.isLogin(requireContext())) {
            return false;
        }
        LoginUtils.invokeLogin(requireContext());
        return true;
    }
}
