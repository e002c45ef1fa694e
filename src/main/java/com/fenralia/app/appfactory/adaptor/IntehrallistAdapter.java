/*
 * Binds one task row per item of the list held by BaseAdaptor, reusing the row view when the list
 * hands one back.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.ArticleItem;

/**
 * The points page's task list. Each task comes as an ArticleItem: title = task name, icon, content
 * = points it gives, type = its status today (1 done, 0 not yet).
 */
public class IntehrallistAdapter extends BaseAdaptor<ArticleItem> {

    public IntehrallistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_task, parent, false);
        }
        // Every field is set on each call, so a reused row never keeps values from the task it
        // showed before.
        ArticleItem task = mContentListData.get(position);
        GlideUtils.loadUrl(task.icon, (ImageView) convertView.findViewById(R.id.integral_task_icon));
        ((TextView) convertView.findViewById(R.id.integral_task_title)).setText(task.getTitle());
        ((TextView) convertView.findViewById(R.id.integral_task_score)).setText("+" + task.getContent());
        ((TextView) convertView.findViewById(R.id.integral_task_status)).setText(
                task.getType() == 1 ? R.string.h9_task_done : R.string.h9_task_todo);
        return convertView;
    }
}
