/*
 * Binds an ArticleItem to one news list row. The constructor looks up the child views once. Each
 * call to a setBaseNewsItemData overload then resets the per-row views, tints the title from a
 * read flag stored under the article id, and loads the cover image. It next shows or hides the
 * source name, hit count and publish date, using the item's mShowSwitch when present and the
 * server config otherwise, and ends with setImageDirection placing the image at the start or end.
 * The holder keeps sharedPreferencesCache, textViewTarget and the inflated hit stub across binds,
 * and judgeHit must run before the hit-count step so hitContainer and newsHitCountLabel exist.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.datacollect.cache.SharedPreferencesCache;

/**
 * Holds view references for a row layout that may omit several views. Those fields are
 * null-checked before use, while the others are used directly and must exist in every layout this
 * holder inflates.
 */
public class NewsListViewBaseStyleHolder extends BaseStyleViewHolder {
    /**
     * Both date views may be absent from the layout; when present, every bind hides them first,
     * and only setappfacStyleLabel shows appfacStylePublishDate again.
     */
    public  TextView appfacStylePublishDate;
    public  TextView videoappfacPublishDateOnImage;
   public View contentView;
   public View imgLayout;
   public  NetImageViewX guideImg;
   public View videoPlayIcon;
   public View txtLayout;
   public  TextView newsTitile;
   public  TextView videoDurationTxt;
   public  TextView newsDescription;
   public TextView newsTypeLabel;
   public View newsTypeCommentNum;
   public TextView newsCommentLabel;
   /**
    * These three stay null until initHitStub runs, because they are looked up inside the inflated
    * hit stub rather than in itemView.
    */
   ImageView hitContainerIcon;
   public TextView newsHitCountLabel;
   public View hitContainer;
   public TextView newsPubdate;
   public View listDivider;
    /**
     * Created on the first bind that loads a source icon and reused afterwards; each bind clears
     * it so an icon still loading for a previous item cannot land on a recycled row.
     */
    protected TextViewTarget textViewTarget;
    /**
     * Starts as whatever R.id.hitStubLeft resolves to; judgeHit swaps a ViewStub for the view it
     * inflates.
     */
    protected View hitStubLeft;
    protected View hitStubRight;
    /**
     * Created lazily from the row's context on the first bind, then reused for every later
     * read-flag lookup.
     */
    protected SharedPreferencesCache sharedPreferencesCache;
    public TextView newsReferNameLabel;

    public NewsListViewBaseStyleHolder(View itemView) {
        super(itemView);
        appfacStylePublishDate= findViewById(R.id.appfacStylePublishDate);
        videoappfacPublishDateOnImage= findViewById(R.id.videoappfacPublishDateOnImage);
      this.contentView = Utility.findViewById(itemView, R.id.contentView);
      this.imgLayout = itemView.findViewById(R.id.imgLayout);
      this.guideImg = (NetImageViewX) itemView.findViewById(R.id.guideImg);
      this.videoPlayIcon = itemView.findViewById(R.id.videoPlayIcon);
      this.txtLayout = itemView.findViewById(R.id.txtLayout);
      this.newsTitile = (TextView) itemView.findViewById(R.id.newsTitile);
      this.videoDurationTxt = (TextView) itemView.findViewById(R.id.videoDurationTxt);
      this.newsDescription = (TextView) itemView.findViewById(R.id.newsDescription);
      this.newsTypeLabel = (TextView) Utility.findViewById(itemView, R.id.newsTypeLabel);

      this.newsTypeCommentNum = itemView.findViewById(R.id.newsTypeCommentNum);

      this.newsCommentLabel = (TextView) itemView.findViewById(R.id.newsCommentLabel);

      this.hitStubLeft = itemView.findViewById(R.id.hitStubLeft);
      this.hitStubRight = itemView.findViewById(R.id.hitStubRight);

      this.newsReferNameLabel = (TextView) Utility.findViewById(itemView, R.id.newsReferNameLabel);
      this.newsPubdate = (TextView) Utility.findViewById(itemView, R.id.newsPubdate);
        listDivider=Utility.findViewById(itemView,R.id.listDivider);

   }
    /**
     * Searches only the given view's subtree, so it must be passed the inflated stub and not the
     * stub itself.
     */
    protected final  void initHitStub(View hitStubView) {
        hitContainerIcon =hitStubView.findViewById(R.id.hitContainerIcon);
        newsHitCountLabel = Utility.findViewById(hitStubView,R.id.newsHitCountLabel) ;
        hitContainer = Utility.findViewById(hitStubView,R.id.hitContainer);
    }
    protected final void judgeHit()
    {
        AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
       // Inflate the hit-count stub on first use
       if (hitStubLeft instanceof ViewStub) {
           // ViewStub.inflate removes the stub from its parent and cannot run twice, so the
           // returned view replaces the field; the instanceof check then fails on later binds and
           // inflation happens once per holder. If the field is not a ViewStub, initHitStub never
           // runs and the hit-count views stay null, which the later null checks allow for.
           hitStubLeft = ((ViewStub) hitStubLeft).inflate();
           initHitStub(hitStubLeft);
        }
    }

   /**
    * Returns before touching any view when data is null, so a recycled row keeps what it last
    * showed.
    */
   public void setBaseNewsItemData(ViewGroup viewGroup, ArticleItem data, boolean showImgFlag, boolean showIconflag) {
      if (data == null) {
         return;
      }

      viewGroup.setBackgroundColor(Color.parseColor("#F8F9FA"));

      viewGroup.setVisibility(View.VISIBLE);
      if(videoappfacPublishDateOnImage!=null){

          videoappfacPublishDateOnImage.setVisibility( View.GONE);
      }
      if(appfacStylePublishDate!=null){

          appfacStylePublishDate.setVisibility( View.GONE);
      }
       judgeHit();
       // Holders are recycled, so the image, type label, play icon and duration are reset on every
       // bind before the item's own state is applied.
       imgLayout.setVisibility(View.VISIBLE);
       newsTypeLabel.setVisibility(View.GONE);
       videoPlayIcon.setVisibility(View.GONE);
       videoDurationTxt.setVisibility(View.GONE);
      PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), data, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

      if(sharedPreferencesCache == null){
         sharedPreferencesCache = new SharedPreferencesCache(itemView.getContext());
      }
      // The key is the article id as a string (id 42 gives "42"); true gives a grey title to mark
      // the item as read, otherwise the title is black.
      if(sharedPreferencesCache.getBoolean(""+data.getId())){
         newsTitile.setTextColor(Color.parseColor("#ffAAAAAA"));
      }else{
         newsTitile.setTextColor(Color.parseColor("#000000"));
      }

      // The default background and drawable are set before load so the placeholder for this bind
      // replaces any left from the previous item.
      guideImg.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());

      guideImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
      guideImg.setDefaultRes();
      guideImg.load(data.getLogo(),AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
      newsDescription.setText(data.getSummary());

      if ("1".equals(data.getIsComment())) {
         newsCommentLabel.setVisibility(View.GONE);

      } else {
         newsCommentLabel.setVisibility(View.GONE);
      }


       // Cancels any pending icon request and strips compound drawables first, so a row whose new
       // item has no icon does not keep the old one.
       if(newsReferNameLabel != null) {
           if(textViewTarget != null)
               Glide.with(newsReferNameLabel.getContext()).clear(textViewTarget);
           newsReferNameLabel.setCompoundDrawablesRelative(null,null,null,null);
       }

      // The source name needs a non-empty referName and an mShowSwitch with allowShowSource; a
      // null switch hides it.
      if (!TextUtils.isEmpty(data.getReferName()) && data.mShowSwitch!=null && data.mShowSwitch.allowShowSource) {
          if(newsReferNameLabel != null) {
              newsReferNameLabel.setVisibility(View.VISIBLE);
              // The source icon is drawn at the text's start only when isRound is true and
              // sourceImage is an http or https URL; the name text is set in both branches.
              if(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()&&URLUtil.isNetworkUrl(data.getSourceImage())) {
                  if(textViewTarget==null){
                      textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);
                  }
                  GlideUtils.loadUrl(data.getSourceImage(),
                          newsReferNameLabel.getContext(),
                          textViewTarget,sizeArr,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false,false,null);
                  newsReferNameLabel.setText(data.getReferName());
              }else {
                  newsReferNameLabel.setText(data.getReferName());
              }
          }
      } else {
          if(newsReferNameLabel != null)
              newsReferNameLabel.setVisibility(View.GONE);
      }
      // Without a switch the count needs the server's content_show_hit_count above 1 (a value of 2
      // shows it, 0 or 1 hide it) plus showreadingcountflag equal to 1. With a switch,
      // allowShowHitCount and the same flag decide instead.
      if(data.mShowSwitch == null){
         if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).content_show_hit_count > 1 && hitContainer != null&& data.getShowreadingcountflag()==1) {
            hitContainer.setVisibility(View.VISIBLE);
            if(newsHitCountLabel != null) {
               newsHitCountLabel.setText(data.getHitCount() + "");
            }
         } else {
            if(hitContainer != null) hitContainer.setVisibility(View.GONE);
         }
      }else{
         if(data.mShowSwitch.allowShowHitCount&&data.getShowreadingcountflag()==1){
            if( hitContainer != null) {
               if(newsHitCountLabel != null) {
                  newsHitCountLabel.setText(data.getHitCount() + "");
               }
               hitContainer.setVisibility(View.VISIBLE);
            }
         }else{
            if(hitContainer != null) hitContainer.setVisibility(View.GONE);
         }
      }

       // When setappfacStyleLabel returns true it has already placed the date and hidden
       // newsPubdate, so the switch rules below are skipped.
       if(!setappfacStyleLabel(data)){
      if(data.mShowSwitch != null){
         if(data.mShowSwitch.allowShowPublishDate){
            if (newsPubdate != null) {
               // With a switch the formatted date is followed by four spaces; without one it is
               // set with no padding.
               newsPubdate.setText(data.getPublishdate_format()+"    ");
               newsPubdate.setVisibility(View.VISIBLE);
            }

         }else{
            if( newsPubdate!= null) newsPubdate.setVisibility(View.GONE);
         }

      }else{
         if (newsPubdate != null) {
            newsPubdate.setText(data.getPublishdate_format() );
            newsPubdate.setVisibility(View.VISIBLE);
         }
      }
       }

      // true puts the image at the start of the row and false at the end.
      setImageDirection(showIconflag);
      setNewsTypeMarkAndBordColor(data,newsTypeLabel);
   }

   /**
    * Differs from the other overload in five ways: an empty logo makes the image area INVISIBLE,
    * no summary text is set, the source name ignores mShowSwitch, the date gets a comment count
    * appended, and the no-switch branch shows the unformatted publish date.
    */
   public void setBaseNewsItemData(ViewGroup viewGroup, ArticleItem data, boolean showImgFlag, boolean showIconflag,boolean isHot) {
    if (data == null) {
        return;
    }

    viewGroup.setBackgroundColor(Color.parseColor("#F8F9FA"));

    viewGroup.setVisibility(View.VISIBLE);
      if(videoappfacPublishDateOnImage!=null){

          videoappfacPublishDateOnImage.setVisibility( View.GONE);
      }
      if(appfacStylePublishDate!=null){

          appfacStylePublishDate.setVisibility( View.GONE);
      }
       judgeHit();
    imgLayout.setVisibility(View.VISIBLE);
      // INVISIBLE keeps the image area's measured space, so the text column anchored to it stays
      // where it is.
      if (TextUtils.isEmpty(data.getLogo())) {
          imgLayout.setVisibility(View.INVISIBLE);
      }
    newsTypeLabel.setVisibility(View.GONE);
    videoPlayIcon.setVisibility(View.GONE);
    videoDurationTxt.setVisibility(View.GONE);
    PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), data, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

    if(sharedPreferencesCache == null){
        sharedPreferencesCache = new SharedPreferencesCache(itemView.getContext());
    }
    if(sharedPreferencesCache.getBoolean(""+data.getId())){
        newsTitile.setTextColor(Color.parseColor("#ffAAAAAA"));
    }else{
        newsTitile.setTextColor(Color.parseColor("#000000"));
    }

    guideImg.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());

    guideImg.defaultDrawable =  AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
    guideImg.setDefaultRes();
    guideImg.load(data.getLogo(),AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());

    if ("1".equals(data.getIsComment())) {
        newsCommentLabel.setVisibility(View.GONE);

    } else {
        newsCommentLabel.setVisibility(View.GONE);
    }


      if(newsReferNameLabel != null) {
          if(textViewTarget != null)
              Glide.with(newsReferNameLabel.getContext()).clear(textViewTarget);
          newsReferNameLabel.setCompoundDrawablesRelative(null,null,null,null);
      }

      // Unlike the first overload, any non-empty referName is shown, even when mShowSwitch is null
      // or disallows the source.
      if (!TextUtils.isEmpty(data.getReferName())) {
          if(newsReferNameLabel != null) {
              newsReferNameLabel.setVisibility(View.VISIBLE);
              if(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()&&URLUtil.isNetworkUrl(data.getSourceImage())) {
                  if(textViewTarget==null){
                      textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);
                  }
                  GlideUtils.loadUrl(data.getSourceImage(),
                          newsReferNameLabel.getContext(),
                          textViewTarget,sizeArr,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false,false,null);
                  newsReferNameLabel.setText(data.getReferName());
              }else {
                  newsReferNameLabel.setText(data.getReferName());
              }
          }
      } else {
          if(newsReferNameLabel != null)
              newsReferNameLabel.setVisibility(View.GONE);
      }
    if(data.mShowSwitch == null){
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).content_show_hit_count > 1 && hitContainer != null&& data.getShowreadingcountflag()==1) {
            hitContainer.setVisibility(View.VISIBLE);
            if(newsHitCountLabel != null) {
                newsHitCountLabel.setText(data.getHitCount() + "");
            }
        } else {
            if(hitContainer != null) hitContainer.setVisibility(View.GONE);
        }
    }else{
        if(data.mShowSwitch.allowShowHitCount&&data.getShowreadingcountflag()==1){
            if( hitContainer != null) {
                if(newsHitCountLabel != null) {
                    newsHitCountLabel.setText(data.getHitCount() + "");
                }
                hitContainer.setVisibility(View.VISIBLE);
            }
        }else{
            if(hitContainer != null) hitContainer.setVisibility(View.GONE);
        }
    }
      if(!setappfacStyleLabel(data)){
    if(data.mShowSwitch != null){
        if(data.mShowSwitch.allowShowPublishDate){
            if (newsPubdate != null) {
                newsPubdate.setText(data.getPublishdate_format());
                // A count of 0 still passes, so a date "D" with 5 comments becomes "D", four
                // spaces, "5" and the commentstr text.
                if (data.getCommentCount() >= 0) {
                    newsPubdate.append("    " + data.getCommentCount() + getContext().getResources().getString(R.string.commentstr));
                }
                newsPubdate.setVisibility(View.VISIBLE);
            }

        }else{
            if( newsPubdate!= null) newsPubdate.setVisibility(View.GONE);
        }

    }else{
        if (newsPubdate != null) {
            // getPublishdate here, not the formatted value used elsewhere.
            newsPubdate.setText(data.getPublishdate() );
            newsPubdate.setVisibility(View.VISIBLE);
        }
    }
      }
      setImageDirection(showIconflag);
    setNewsTypeMarkAndBordColor(data,newsTypeLabel);
}

  public String  getNewsTypeListStyle(Context context) {
      return null;
   }

    protected boolean setappfacStyleLabel(ArticleItem data){
        // When isRound is true, the date goes to appfacStylePublishDate only if a switch exists
        // and allows it, and newsPubdate is hidden regardless. The method returns true even when
        // appfacStylePublishDate is null, so that row shows no date at all.
        if(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()){
            boolean enablShowDate = data.mShowSwitch != null&&data.mShowSwitch.allowShowPublishDate;
            if(appfacStylePublishDate!=null && enablShowDate){
                appfacStylePublishDate.setVisibility( View.VISIBLE);
                appfacStylePublishDate.setText(data.getPublishdate_format());
            }
            if(newsPubdate != null){
                newsPubdate.setVisibility( View.GONE);
            }
            return true;
        }

        return false;
    }
    /**
     * @param forward true 左， false 右
     */
   protected final void setImageDirection(boolean forward) {
      // Mutates the existing RelativeLayout params of the image, the text column and the count
      // row, so all three views must sit directly in a RelativeLayout.
      RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
      RelativeLayout.LayoutParams txtLayoutParams = (RelativeLayout.LayoutParams) txtLayout.getLayoutParams();
      RelativeLayout.LayoutParams hitcountLayoutParams = (RelativeLayout.LayoutParams) newsTypeCommentNum.getLayoutParams();

      AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(contentView.getContext());
      // The image width follows the server aspect ratio from the current height; for example, a 16
      // by 9 config with a height of 180 px gives a ratio of about 1.78 and a width of 320 px.
      if(info.listlogoHeight>0 && info.listlogoWidth > 0){
         float ratio = info.listlogoWidth * 1.0f/info.listlogoHeight;
         iconLayoutParams.height = iconLayoutParams.height;
         iconLayoutParams.width = (int)(iconLayoutParams.height * ratio);
      }

      // The eight-unit gap always sits between image and text: on the text and count row when the
      // image is at the start, and on the image itself when it is at the end.
      int dimension = contentView.getResources().getDimensionPixelSize(R.dimen.dime_eight);
      if (forward) {
         // Each branch adds one side and removes the opposite rule, because a recycled row may
         // still carry the rules from an earlier bind on the other side.
         iconLayoutParams.alignWithParent = true;
         iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
         iconLayoutParams.removeRule(RelativeLayout.END_OF);
         iconLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);

         txtLayoutParams.removeRule(RelativeLayout.START_OF);
         // getRules returns 0 for an unset rule, so the END_OF anchor is added only when none
         // exists and an anchor already in place is left unchanged.
         if(txtLayoutParams.getRules()[RelativeLayout.END_OF] == 0)
            txtLayoutParams.addRule(RelativeLayout.END_OF, R.id.imgLayout);
         txtLayoutParams.setMarginStart(dimension);


         hitcountLayoutParams.removeRule(RelativeLayout.START_OF);
         if(hitcountLayoutParams.getRules()[RelativeLayout.END_OF] == 0)
            hitcountLayoutParams.addRule(RelativeLayout.END_OF, R.id.imgLayout);
         hitcountLayoutParams.setMarginStart(dimension);

         iconLayoutParams.setMarginStart(0);
      } else {
         iconLayoutParams.alignWithParent = true;
         iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
         iconLayoutParams.removeRule(RelativeLayout.END_OF);
         iconLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);

         txtLayoutParams.removeRule(RelativeLayout.END_OF);
         if(txtLayoutParams.getRules()[RelativeLayout.START_OF] == 0)
            txtLayoutParams.addRule(RelativeLayout.START_OF, R.id.imgLayout);
         txtLayoutParams.setMarginStart(0);

         hitcountLayoutParams.removeRule(RelativeLayout.END_OF);
         if(hitcountLayoutParams.getRules()[RelativeLayout.START_OF] == 0)
            hitcountLayoutParams.addRule(RelativeLayout.START_OF, R.id.imgLayout);
         hitcountLayoutParams.setMarginStart(0);

         iconLayoutParams.setMarginStart(dimension);
      }

      // Reassigning the mutated params makes each view request a new layout; changing the rules
      // alone would not trigger a pass.
      txtLayout.setLayoutParams(txtLayoutParams);
      imgLayout.setLayoutParams(iconLayoutParams);
      newsTypeCommentNum.setLayoutParams(hitcountLayoutParams);
   }
}
