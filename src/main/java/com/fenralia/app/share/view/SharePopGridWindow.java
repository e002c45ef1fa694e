package com.fenralia.app.share.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.share.model.ShareGridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The share grid that slides up from the bottom of the screen: one cell (icon and label) per
 * share entry. A tapped cell goes to the listener; the window closes first unless clickDismiss
 * is off, so the listener may show it again (poster mode).
 */
public class SharePopGridWindow extends Dialog {

    /** When true (the default) a tapped cell closes the window before the listener runs. */
    public boolean clickDismiss = true;

    private final View contentView;
    private final GridAdaptor adaptor = new GridAdaptor();
    private AdapterView.OnItemClickListener shareGirdListener;

    public SharePopGridWindow(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // inflated against a throwaway parent so that the layout's own height is kept
        contentView = LayoutInflater.from(context).inflate(getResLayoutId(), new FrameLayout(context), false);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        setContentView(contentView, params);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        }
        setCanceledOnTouchOutside(true);
        GridView shareGrid = contentView.findViewById(R.id.shareGrid);
        shareGrid.setAdapter(adaptor);
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickDismiss) {
                    dismiss();
                }
                if (shareGirdListener != null) {
                    shareGirdListener.onItemClick(parent, view, position, id);
                }
            }
        });
        View cancel = contentView.findViewById(R.id.shareCancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** The window's layout; it holds a GridView with the id shareGrid. */
    public int getResLayoutId() {
        return R.layout.popwin_share_grid;
    }

    public View getContentView() {
        return contentView;
    }

    public void setShareGirdListener(AdapterView.OnItemClickListener listener) {
        this.shareGirdListener = listener;
    }

    /** The entries to show, in grid order; positions given to the listener index this list. */
    public void setShareGridAdaptorData(List<ShareGridItem> data) {
        adaptor.items = new ArrayList<>(data);
        adaptor.notifyDataSetChanged();
    }

    /** Shows the window at the bottom of the screen that holds the anchor. */
    public void show(View anchor) {
        show();
    }

    private class GridAdaptor extends BaseAdapter {
        List<ShareGridItem> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ShareGridItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_grid_new, parent, false);
            }
            ShareGridItem item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.shareGridItemImg)).setImageResource(item.resId);
            ((TextView) convertView.findViewById(R.id.shareGirdItemTxt)).setText(item.label);
            return convertView;
        }
    }
}
