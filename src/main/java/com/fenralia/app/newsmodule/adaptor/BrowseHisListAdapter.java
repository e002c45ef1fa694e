package com.fenralia.app.newsmodule.adaptor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.HistoryBean;
import com.fenralia.app.newsmodule.model.HistorySectionBean;

/**
 * The browse-history list: a day header row, or an entry (logo and title) under it. In edit mode an
 * entry shows its selection mark; tapping it (done by the page) toggles the mark, and the selected
 * listener hears whether any entry is still selected.
 */
public class BrowseHisListAdapter extends BaseQuickAdapter<HistorySectionBean, BaseViewHolder> {

    public interface SelectedListener {
        void haveSelected(boolean has);
    }

    private SelectedListener selectedListener;

    public BrowseHisListAdapter() {
        super(R.layout.item_browse_history, null);
        // Every refresh of the rows (a tap toggling a mark, new data) tells the listener whether
        // any entry is selected.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (selectedListener == null) {
                    return;
                }
                boolean has = false;
                for (HistorySectionBean item : getData()) {
                    if (item.t != null && item.t.isSelect()) {
                        has = true;
                        break;
                    }
                }
                selectedListener.haveSelected(has);
            }
        });
    }

    public void setSelectedListener(SelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistorySectionBean item) {
        helper.getView(R.id.history_header).setVisibility(item.isHeader ? View.VISIBLE : View.GONE);
        helper.getView(R.id.history_entry).setVisibility(item.isHeader ? View.GONE : View.VISIBLE);
        if (item.isHeader) {
            helper.<TextView>getView(R.id.history_header).setText(item.header);
            return;
        }
        HistoryBean bean = item.t;
        helper.<TextView>getView(R.id.tv_title).setText(bean.getTitle());
        GlideUtils.loadUrl(bean.getLogo(), helper.<ImageView>getView(R.id.image_logo));
        ImageView select = helper.getView(R.id.history_select);
        select.setVisibility(bean.isEdit() ? View.VISIBLE : View.GONE);
        select.setSelected(bean.isSelect());
        select.setImageResource(bean.isSelect() ? R.drawable.h9_history_selected : R.drawable.h9_history_unselected);
    }
}
