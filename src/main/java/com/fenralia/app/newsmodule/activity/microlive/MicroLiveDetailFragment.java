/*
 * Fetches the live's entries once when the view is built, keeps them in lives, and shows them
 * through an inner ListView adapter with an empty-state text. The fragment registers with EventBus
 * in initView and unregisters in onDestroyView, so order changes arrive only while the view
 * exists. onDestroyView also nulls adapter, and the request callbacks check it, so an answer that
 * arrives after the view is gone is dropped. newestFirst records the current order; both the load
 * and the order event keep lives arranged to match it.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Detail tab of a micro live when the config does not open its web page: the live's text/picture
 * entries (argument "data", the ArticleItem), newest first. The page's order switch
 * (ChangeMicroLiveDetailOrderEvent) turns the list around.
 */
public class MicroLiveDetailFragment extends BaseFragment {

    /**
     * Entries in display order; the inner adapter reads this list directly.
     */
    private final List<MicroLiveDetailData.LiveItem> lives = new ArrayList<>();
    /**
     * The loaded list is taken as newest first. When this is false, lives is held reversed.
     */
    private boolean newestFirst = true;
    private LiveAdapter adapter;
    private TextView emptyView;

    @Override
    public int getLayoutResID() {
        return R.layout.h12_fragment_micro_live_detail;
    }

    @Override
    public void initView() {
        ListView listView = findViewById(R.id.h12_micro_live_list);
        emptyView = findViewById(R.id.h12_micro_live_empty);
        adapter = new LiveAdapter();
        listView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        // A missing bundle or missing "data" argument shows the empty text and sends no request.
        // The EventBus registration above still happens, so the unregister in onDestroyView stays
        // balanced.
        ArticleItem articleItem = createBundle != null ? createBundle.getParcelable("data") : null;
        if (articleItem == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The user id is sent only for a logged-in user; otherwise it is null.
        String userid = UserInfo.isLogin(getActivity()) ? UserInfo.getUserInfo(getActivity()).getUserid() : null;
        DataInvokeUtil.getMicroLiveData(false, "", articleItem.getId() + "", userid, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The answer may come after the fragment has left its activity or onDestroyView
                // has nulled adapter. In that case nothing is touched.
                if (getActivity() == null || adapter == null) {
                    return;
                }
                // The list is cleared before parsing. Any exception, including a null anywhere
                // along getData().getMeta(), then leaves an empty list and shows the empty text
                // instead of stale entries.
                lives.clear();
                try {
                    MicroLiveDetailData data = JSONObject.parseObject(responseInfo.result, MicroLiveDetailData.class);
                    List<MicroLiveDetailData.LiveItem> list = data.getData().getMeta().getLives();
                    if (list != null) {
                        lives.addAll(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the user switched to oldest first before the answer came, the new entries are
                // reversed to match.
                if (!newestFirst) {
                    Collections.reverse(lives);
                }
                show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request keeps whatever lives holds (empty on the first load) and only
                // refreshes the empty text.
                if (getActivity() != null && adapter != null) {
                    show();
                }
            }
        });
    }

    private void show() {
        // The empty text is visible exactly when there are no entries.
        emptyView.setVisibility(lives.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** data true lists the newest entries first. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChanged(ChangeMicroLiveDetailOrderEvent event) {
        // The list is reversed only on a real change. With newestFirst true, a false event
        // reverses it once; a second false event does nothing, where reversing again would restore
        // the wrong order.
        if (event.getData() != newestFirst) {
            newestFirst = event.getData();
            Collections.reverse(lives);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        adapter = null;
        super.onDestroyView();
    }

    private class LiveAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lives.size();
        }

        @Override
        public MicroLiveDetailData.LiveItem getItem(int position) {
            return lives.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field, including the image's visibility, is set on each
            // bind. Otherwise a reused row would keep another entry's picture.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.h12_micro_live_item, parent, false);
            }
            MicroLiveDetailData.LiveItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.h12_micro_live_time)).setText(item.time);
            ((TextView) convertView.findViewById(R.id.h12_micro_live_content)).setText(item.content);
            ImageView image = convertView.findViewById(R.id.h12_micro_live_image);
            // Only an entry's first image is shown.
            if (item.images != null && !item.images.isEmpty()) {
                image.setVisibility(View.VISIBLE);
                GlideUtils.loadUrl(item.images.get(0), image);
            } else {
                image.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
