/*
 * A full-width drop-down popup that shows CatalogItem choices in a four-column grid and reports
 * the tapped item to a listener. The constructor inflates the content, wires the grid and adapter,
 * then sets up the window. setData flags the item at selectPos as selected and hands the list to
 * the adapter. A tap moves that flag to the new position, calls the listener, closes the popup and
 * refreshes the grid, so selectPos carries over to later setData calls.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.AudioTypeAdapter;

import java.util.List;

public class AudioTypePopWindow extends PopupWindow {
    protected Context mContext;//上下文
    protected View contentView;//弹窗view
    protected RecyclerView recyclerView;
    private AudioTypeAdapter mAdapter;
    private OnChooseLister onChooseLister;
    /**
     * Index of the item whose isAudioSelected flag is set; setData and the click handler both read
     * and move it.
     */
    private int selectPos=0;//默认为第一个
    public interface OnChooseLister {//选择回调
        void OnChoose(CatalogItem item);
    }
    public AudioTypePopWindow(Context context) {
        super();
        setOutsideTouchable(true);
        mContext = context;
        // Inflated with no parent, so the window's size comes from initPopWindow rather than the
        // layout root.
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_audio_type, null);
        initView();
        initPopWindow();
    }
    private void initView() {
        recyclerView = contentView.findViewById(R.id.audio_recycler);
        // Four spans per row, so nine items fill rows of 4, 4 and 1.
        GridLayoutManager manager = new GridLayoutManager(mContext,4);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        mAdapter = new AudioTypeAdapter(R.layout.item_audio_type);
        mAdapter.bindToRecyclerView(recyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // With no listener set, a tap changes nothing, not even the highlighted item.
            if (onChooseLister!=null){
                // The old flag is cleared before selectPos moves: going from 0 to 2 sets item 0
                // false and item 2 true.
                mAdapter.getData().get(selectPos).isAudioSelected=false;
                selectPos=position;
                mAdapter.getData().get(selectPos).isAudioSelected=true;
                onChooseLister.OnChoose((CatalogItem) adapter.getItem(position));
                dismiss();
                mAdapter.notifyDataSetChanged();
            }
        });

    }
    public void setData(List<CatalogItem> data){
        // An empty list is ignored and the adapter keeps its old data; otherwise the remembered
        // position is flagged on the new list.
        if (data.size()>0){
            data.get(selectPos).isAudioSelected=true;
            mAdapter.setNewData(data);
        }
    }

    public void setOnChooseLister(OnChooseLister onChooseLister) {
        this.onChooseLister = onChooseLister;
    }

    /**
     * Runs once from the constructor after initView, because contentView must already be inflated.
     */
    private void initPopWindow(){
        //设置PopupWindow的View
        this.setContentView(contentView);
        //设置PopupWindow弹窗宽度
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹窗高度
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹窗可触发
        this.setFocusable(true);
        //设置PopupWindow弹窗触摸屏以外区域关闭
        this.setOutsideTouchable(true);
        //设置背景颜色全透明
        this.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
    }

    /**
     * lp.alpha applies to the activity's whole window and stays until this is called again with
     * another value, such as 1f.
     */
    public void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
    public void show(View view) {
        // The popup is anchored below the given view.
        this.showAsDropDown(view);
    }
}
