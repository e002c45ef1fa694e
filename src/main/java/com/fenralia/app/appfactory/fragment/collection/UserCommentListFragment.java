/*
 * The view builds a plain list whose adapter wraps the rows field, with the empty text as its
 * empty view. On each resume, if the user is logged in, it asks for up to 100 comments from page
 * 1. A usable answer replaces the rows and refreshes the list. A logged-out user or a failed
 * request leaves the rows as they were.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's comments, newest first: each row shows the comment and the title of the
 * article it was written under. Arguments: "data" (what the list belongs to, passed on by the
 * page) and "tag" (true: the user's own list).
 */
public class UserCommentListFragment extends Fragment {
    /**
     * Shared with the adapter: it is changed in place and then notifyDataSetChanged is called, and
     * it is never swapped for a new list.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_comment_list, container, false);
        ListView list = view.findViewById(R.id.userCommentList);
        emptyText = view.findViewById(R.id.userCommentEmpty);
        list.setEmptyView(emptyText);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo user = UserInfo.getUserInfo(getContext());
        if (!user.isLogin()) {
            return;
        }
        DataInvokeUtil.getUserCommentList(user.getUserid(), 1, 100, new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                JSONObject data = result.orginData == null ? null : result.orginData.optJSONObject("data");
                JSONArray meta = data == null ? null : data.optJSONArray("meta");
                // The answer may come after the fragment was detached; getString needs an attached
                // fragment, so the result is dropped in that case.
                if (!result.state || meta == null || adapter == null || !isAdded()) {
                    return;
                }
                // Cleared first so that each resume replaces the list instead of adding the same
                // comments again.
                rows.clear();
                for (int i = 0; i < meta.length(); i++) {
                    JSONObject c = meta.optJSONObject(i);
                    // Two lines per row: the comment text, then the article title put into the
                    // comment_origin string.
                    rows.add(c.optString("content") + "\n" + getString(R.string.comment_origin, c.optString("articleTitle")));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseMessageReciver());
    }
}
