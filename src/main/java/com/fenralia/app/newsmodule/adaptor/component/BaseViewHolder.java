package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Row holder of component lists: gives its rows the app's theme colour and context.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public int getThemeColor() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
    }
}
