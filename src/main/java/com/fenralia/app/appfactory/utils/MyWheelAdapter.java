/*
 * Feeds string rows from the inherited mList into a wheel view. Each row inflates the item_list
 * layout once, and recycled rows reuse their TextView through a ViewHolder stored in the view's
 * tag.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class MyWheelAdapter extends BaseWheelAdapter<String> {

    private Context mContext;

    public MyWheelAdapter(Context context){
        mContext = context;
    }

    @Override
    protected View bindView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        ViewHolder holder = null;
        if(convertView == null){

            holder = new ViewHolder();
            // With a null parent, the layout params on the XML root are not applied to the
            // inflated row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list,null);

            holder.textView = convertView.findViewById(R.id.item_name);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // i must be a valid index into mList, or get throws.
        holder.textView.setText(mList.get(i));

        return convertView;
    }


    static class ViewHolder{
        TextView textView;
    }

}
