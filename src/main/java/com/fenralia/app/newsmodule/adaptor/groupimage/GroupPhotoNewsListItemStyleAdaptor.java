package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Rows of galleries (type 2): title, three pictures, source, date and hit count; the comment
 * count where the article's switches show comments.
 */
public class GroupPhotoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public GroupPhotoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /** Comments are shown unless the list's articles switch them off (old data has no switch). */
    public void setExtraStyleExtendField() {
        showComment = true;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_group_photo_collection;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        PhotoImageNewsViewHolder holder = item.getTag() instanceof PhotoImageNewsViewHolder ? (PhotoImageNewsViewHolder) item.getTag() : null;
        if (holder == null) {
            holder = new PhotoImageNewsViewHolder(item);
            item.setTag(holder);
        }
        setViewHolderData(item, holder, articleItem);
    }

    public void setViewHolderData(View v, PhotoImageNewsViewHolder holder, ArticleItem item) {
        boolean comment = showComment && (item.mShowSwitch == null || item.mShowSwitch.allowShowComment);
        holder.setPhotoGroupBaseStyleOnlyTitle(item, mContext, comment);
    }
}
