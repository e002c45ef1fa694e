/*
 * Binds one article to a RecyclerView row with a title, an image and an optional time label. The
 * constructor looks up the three child views once. setData writes the title through
 * PayTipsUtilsKt.payTips, using the pay label text and sizes from resources, hides the time label
 * when the layout has one, and loads the logo cropped to fill the image view.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class HorionalTopicItemHolder extends RecyclerView.ViewHolder{
	TextView itemTitle;
	ImageView itemLogo;
	TextView timeLabel;
	public boolean isSmall;

	public HorionalTopicItemHolder(View itemView) {
		super(itemView);
		itemTitle = itemView.findViewById(R.id.itemTitle);
		itemLogo = itemView.findViewById(R.id.itemLogo);
		timeLabel = itemView.findViewById(R.id.timeLabel);
	}
	public void setData(ArticleItem item){
		PayTipsUtilsKt.payTips(itemTitle,itemView.getResources().getText(R.string.pay_a_pei),item,itemView.getResources().getDimensionPixelSize( R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize( R.dimen.pay_label_bgradius));
		itemLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The layout may lack a timeLabel view, so the lookup in the constructor can leave this
		// null.
		if (timeLabel !=null){
			timeLabel.setVisibility(View.GONE);
		}

		//不切圆角
		GlideUtils.loadUrl(item.getLogo(),itemLogo,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),false,false);
	}
}
