/*
 * View holder for a live-stream card with a title, cover image, live-status icon, count text and a
 * share button. The constructor looks up the views, registers the holder as the share button's
 * click listener and paints the jointTalk label from the app's main color. setData fills the views
 * and stores the article as the share button's tag, and onClick reads that tag back, so a share
 * only opens after setData has run for the row.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class MicroLiveBigImageStyleHolder extends ViewHolderBase implements View.OnClickListener {
    TextView title;
    ImageView statusLogo;
    ImageView logo;
    TextView viewCount;
    TextView jointTalk;
    View share;

    ImageView typeLogo ;

    public MicroLiveBigImageStyleHolder(View itemView) {
        super(itemView);
        title = findViewById(R.id.title);
        statusLogo = findViewById(R.id.img_live_status);
        logo = findViewById(R.id.logo);
        typeLogo = findViewById(R.id.typeLogo);
        jointTalk = findViewById(R.id.jointTalk);
        viewCount = findViewById(R.id.viewCount);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);

        int radius = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius);
        // jointTalk gets a rounded background in the main color; its text is white unless the main
        // color itself is white.
        int color =  AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor();

        jointTalk.setBackground(generateRoundShapeDrawable(radius,color));
        if (color != Color.WHITE){
            jointTalk.setTextColor(Color.WHITE);
        }else {
            // On a white main color the text uses the configured top color, falling back to gray
            // if parsing that string throws for any reason.
            int txtColorInt = Color.GRAY;
            try {
                txtColorInt =  Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_show_top_color());
            }catch (Exception ignored){}
            jointTalk.setTextColor(txtColorInt);
        }

        title.setTextColor(Color.parseColor("#000000"));

    }

    @Override
    public void onClick(View v) {

        // Returns without sharing when setData has not tagged the button yet.
        ArticleItem item = (ArticleItem) v.getTag(R.id.tagSaveId);
        if (item==null){
            return;
        }
        // The cast requires the row to be inflated with an Activity context; the popup is anchored
        // on that activity's decor view.
        Activity activity = (Activity) itemView.getContext();
        ShareGridPopUtils.show(itemView.getContext(), item, new CatalogItem(), false, false,  activity.getWindow().getDecorView());
    }

    public void setData(ArticleItem articleItem){

        share.setTag(R.id.tagSaveId, articleItem);
        // Title text is filled through payTips with the article, a label string resource and two
        // dimension values.
        PayTipsUtilsKt.payTips(title, itemView.getResources().getText(R.string.pay_a_pei), articleItem, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        viewCount.setText(""+articleItem.getCommentCount());
        GlideUtils.loadUrl(articleItem.getLogo(), logo, null , AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

        // Live types 0 to 3 each pick a status icon, and any other value falls back to the type 0
        // icon. A null live type would throw, since switching on a String dereferences it.
        switch (articleItem.getLivetype()) {
            case "0":

                statusLogo.setImageResource( R.drawable.icon_live_yugao);
                break;
            case "1":

                statusLogo.setImageResource( R.drawable.icon_live_zhibozhong);
                break;
            case "2":

                statusLogo.setImageResource( R.drawable.icon_live_end);
                break;
            case "3":
                statusLogo.setImageResource( R.drawable.icon_live_huigu);
                break;
            default:
                statusLogo.setImageResource(R.drawable.icon_live_yugao);
                break;
        }

        if ( AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor() == Color.WHITE){
            try {
                Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_show_top_color());
            }catch (Exception ignored){}
        }
        // typeLogo always ends up hidden after binding.
        typeLogo.setImageResource(R.drawable.appfactopic_appfac);
        typeLogo.setVisibility(View.GONE);

    }
}
