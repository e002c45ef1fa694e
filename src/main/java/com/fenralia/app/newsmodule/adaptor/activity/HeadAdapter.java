/*
 * Shows a row of user avatars from a list of image URL strings. Each avatar is loaded into a
 * circular image view through Universal Image Loader, with a default logo when loading fails.
 * Binding also gives each row fresh layout params, so every avatar except the last overlaps its
 * neighbour through a negative end margin.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.lbs.BaseBindRecyclerViewAdapter;
import com.fenralia.app.newsmodule.databinding.ItemHeadsBinding;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 用户列表 适配器
 */
public class HeadAdapter extends BaseBindRecyclerViewAdapter<String, ItemHeadsBinding> {

    public HeadAdapter(Context mContext , List<String> mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {

        ItemHeadsBinding binding = ItemHeadsBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heads, parent, false));

        return new ViewHolder(binding);
    }

    @Override
    public void onBindMyViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The tag is set again on every bind because rows are recycled and may still hold the
        // position of the item they showed before.
        holder.itemView.setTag(position);
        ItemHeadsBinding itemHeadsBinding = ((ViewHolder) holder).getBinding();

        CircleImageView head = itemHeadsBinding.head;

        loadUserHeadImg(mList.get(position), head);


        // New wrap-content params are built on each bind rather than editing the row's existing
        // ones. An exception thrown while building or applying them is caught and ignored.
        LinearLayout.LayoutParams layoutParams = null;
        try {
            // 创建控件的布局参数
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 设置margin值,头像之间重叠,最后一个不重叠
            if(position == mList.size() - 1) {
                layoutParams.setMarginEnd(0);
            }else {
                // An end margin of -25 pixels pulls the next avatar 25 pixels over this one. With
                // three heads, items 0 and 1 get -25 and item 2 keeps 0, so only the first two are
                // overlapped.
                layoutParams.setMarginEnd(-25);
            }

            itemHeadsBinding.relayout.setLayoutParams(layoutParams);

        } catch (Exception e){}




    }

    /**
     * Any outcome other than a non-null bitmap, whether a failed load or a completed load with a
     * null bitmap, falls back to the new_user_logo_login drawable.
     */
    protected void loadUserHeadImg(String headUrl, final ImageView head) {
        ImageLoader.getInstance().displayImage(headUrl, head, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                head.setImageResource(R.drawable.new_user_logo_login);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if(bitmap == null ) {
                    head.setImageResource(R.drawable.new_user_logo_login);
                }else {
                    head.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // The view was handed another row's picture, which it keeps.
            }
        });
    }
}
