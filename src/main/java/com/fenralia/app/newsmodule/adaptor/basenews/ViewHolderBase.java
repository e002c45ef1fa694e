package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.CatalogItem;

/**
 * Base of the list and component holders: the row's context, the catalog it is shown in, view
 * lookup and a rounded background in a given colour.
 */
public class ViewHolderBase extends RecyclerView.ViewHolder {
    public Context context;
    public CatalogItem catalogItem;

    public ViewHolderBase(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }

    public GradientDrawable generateRoundShapeDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
