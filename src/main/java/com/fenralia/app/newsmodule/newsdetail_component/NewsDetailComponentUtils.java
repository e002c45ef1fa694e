/*
 * Turns a list of detail-page component descriptors into views and appends them, in list order, to
 * a container, choosing the view class by each descriptor's widget id. Most cases build a custom
 * view from the article and the descriptor; one case instead swaps a live-list fragment into the
 * activity window and hides the container, and the share case wires clicks to an annotated method
 * found by reflection on a caller object. The varargs carry case-specific extras, and any
 * exception stops the remaining components while keeping those already added.
 */
package com.fenralia.app.newsmodule.newsdetail_component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveLookBackView;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRecommendNewsView;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRelatedNewsView;
import com.fenralia.app.newsmodule.newsdetail_component.comment.CommentComponent;
import com.fenralia.app.newsmodule.newsdetail_component.comment.RelativeBaoLiao;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.view.PartVideoIntroduction;
import com.fenralia.app.newsmodule.view.RelatedVideoGrid;
import com.fenralia.app.newsmodule.view.RelatedVideoH;
import com.fenralia.app.newsmodule.view.ShareComponent;
import com.fenralia.app.share.model.ShareGridItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailComponentUtils {

    static final String TAG = NewsDetailComponentUtils.class.getSimpleName();

    /**
     * args[0] is a ComponentLiveListFragment.GetProgramData for widget 1006 or a click target for
     * 1009; args[1] is a vote id and args[2] an optional view for 1015. item must be non-null for
     * every known widget id.
     */
    public static void addComponentList(
                                           ViewGroup layout,
                                           ArrayList<ComponentItem> list,
                                           ArticleItem item,
                                           Context me,
                                           FragmentManager fm ,
                                           int pos,
                                           Object ...args){

        // A failure anywhere ends the loop; it is only logged, so views added before it stay in
        // layout.
        try {

            for (int i = 0; list != null && i < list.size(); i++) {

                // Checked inside the loop, so a null context ends the call before any view is
                // added; an empty or null list skips the loop entirely.
                if (me == null)
                    return;

                if (list.get(i) == null)
                    continue;

                View child = null;
                // widget ids of the detail page components
                switch (list.get(i).getWidget()) {

                    case 1010:

                        ComponentRecommendNewsView newsView = null;
                        newsView = new ComponentRecommendNewsView(me);
						newsView.showSwitch = list.get(i).mShowSwitch;
                        newsView.setData("" + item.getId(), list.get(i), pos);
                        child = newsView;
                        break;

                    case 1001:

                        ComponentRelatedNewsView relatedNewsView = new ComponentRelatedNewsView(me);
						relatedNewsView.showSwitch = list.get(i).mShowSwitch;
                        relatedNewsView.setData("" + item.getId(), list.get(i), pos);
                        child = relatedNewsView;
                        break;

                    case 1002:

                        RelatedVideoGrid relatedVideoGrid = new RelatedVideoGrid(me);
                        relatedVideoGrid.setData("" + item.getId(), list.get(i), pos);
                        child = relatedVideoGrid;
                        break;

                    case 1003:
                        RelatedVideoH relatedVideoH = new RelatedVideoH(me);
                        relatedVideoH.setData("" + item.getId(), list.get(i), pos);
                        child = relatedVideoH;
                        break;

                    // 1004 falls through, so both ids build the same comment component.
                    case 1004:

                    case 1005:
                        CommentComponent commentComponent = new CommentComponent(me, fm, pos);
                        commentComponent.setDetailComponent(item, list.get(i));
                        child = commentComponent;
                        break;

                    // Adds no child: the container is hidden and the live list is shown as a
                    // fragment in the activity's liveListContent while scrollContent is hidden.
                    case 1006:
                        //fake invisible place holder

                        layout.setVisibility(View.GONE);

                        ComponentLiveListFragment liveListFragment = new ComponentLiveListFragment();
                        // Cast outside the inner try, so a missing or wrong args[0] throws into
                        // the outer catch and stops the loop.
                        liveListFragment.programGetHandle = (ComponentLiveListFragment.GetProgramData) args[0];
                        Bundle bundle = new Bundle();
                        bundle.putString("componentId", "" + list.get(i).getId());
                        bundle.putString("article_id", "" + item.getId());
                        // needPay is true when the article has a non-empty goods id.
                        bundle.putBoolean("needPay", !TextUtils.isEmpty(item.getGoodsID()));
                        bundle.putString("vid", item.getVid());
                        liveListFragment.setArguments(bundle);
                        FragmentTransaction ft = fm.beginTransaction();
                        // Needs me to be an Activity whose window has both view ids; a failure
                        // here is only printed and the loop goes on.
                        try {
                            ((Activity) me).getWindow().getDecorView().findViewById(R.id.liveListContent).setVisibility(View.VISIBLE);
                            ((Activity) me).getWindow().getDecorView().findViewById(R.id.scrollContent).setVisibility(View.GONE);
                            ft.replace(R.id.liveListContent,liveListFragment);
                            ft.show(liveListFragment);
                            // Commits at once, even after state was saved, so the fragment exists
                            // before the next component is handled.
                            ft.commitNowAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        break;

                    case 1007:
                    case 1013:
                        // Both ids share one view class, which receives the widget id itself.
                        ComponentLiveLookBackView liveLookBackView = new ComponentLiveLookBackView(me, list.get(i).getWidget());
                        liveLookBackView.setData("" + item.getId(), list.get(i), item.getVid(), pos);
                        child = liveLookBackView;
                        break;

                    case 1008:
                    case 1014:

						// Articles of type 1 get no introduction view, leaving child null.
						if (item.getType() == 1) {
							break;
						}

                        PartVideoIntroduction videoIntroduction = new PartVideoIntroduction(me);
                        videoIntroduction.setData(item, list.get(i));
                        child = videoIntroduction;
                        break;

                    case 1009:

                        SBShareUtils u = new SBShareUtils();

                        u.initAllowedGridData(me);

                        List<ShareGridItem> gridItems = u.getAllowedShareGridData();

                        // With no allowed share targets the method returns, so components after
                        // this one are not added either.
                        if(gridItems == null ||gridItems.isEmpty()){
                            return;
                        }

                        // text_align 1 maps to location 1; 2 and any other value, e.g. 0, keep the
                        // default 2.
                        int text_align = list.get(i).text_align;
                        int topTxtLocation = 2;
                        if(text_align == 1){
                            topTxtLocation = 1;
                        }else if(text_align == 2){
                            topTxtLocation = 2;
                        }

                        // the title type is passed on as the top type
                        int top_type = list.get(i).title_type;

                        String targetText = list.get(i).getTitle();
                        String Laiyuan = item.getReferName();


                        ShareComponent comp = new ShareComponent(me);

                        // The builder gets the descriptor title as both target text and image url,
                        // marks video when the article type is 5, and returns the finished view.
                        child = comp.setTopType(top_type).setTopLocation(topTxtLocation)
                                .setTargetText(targetText).setIsVideo(item.getType() == 5)
                                .setCollectionController(me,item).setTargetImageUrl(targetText)
                                .setLaiYuan(Laiyuan).setShareGridAdaptorData(gridItems)
                                .setOnItemClickInfoListener(new ShareComponent.ItemClickInfoListener() {

                                    @Override
                                    public void onItemClicked(AdapterView<?> parent, View view, int position, long id, ShareGridItem shareGridItem) {
                                        // Clicks reach the caller only through args[0]; with no
                                        // args or a null first arg they are dropped.
                                        if(args.length == 0) {
                                            return;
                                        }


                                        Object o= args[0];
                                        if(o == null){
                                            return;
                                        }

                                        Class<?> c = o.getClass();
                                            // getMethods lists public methods, inherited ones
                                            // included; the first annotated method that runs
                                            // without throwing handles the click, and a throwing
                                            // one lets the search continue.
                                            Method[] methods = c.getMethods();
                                            for(Method method: methods){

                                                method.setAccessible(true);

                                             ShareComponent.AdapterViewItemClicked handle = method.getAnnotation(ShareComponent.AdapterViewItemClicked.class);
                                             if(handle != null){
                                                 Log.i(TAG,"annotation has "+handle);
                                                 try {
                                                     method.invoke(o,parent, view, position, id, shareGridItem);
                                                     return;
                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                 }
                                            }
                                        }
                                    }
                                }).build();

                        break;

                    case 1011:
                        // Sets type 1 on the caller's own descriptor before binding, so the change
                        // stays in the list.
                        ComponentItem comment_narr = list.get(i);
                        comment_narr.type = 1;
                        CommentComponent commentComponent2 = new CommentComponent(me, fm, pos);
                        commentComponent2.setDetailComponent(item, comment_narr);
                        child = commentComponent2;
                        break;

                    case 1012:
                        // Same in-place type change as 1011, for widget 1012.
                        ComponentItem item_taste = list.get(i);
                        item_taste.type = 1;
                        CommentComponent commentComponent3 = new CommentComponent(me, fm, pos);
                        commentComponent3.setDetailComponent(item, item_taste);
                        child = commentComponent3;
                        break;

					case 1015:
						View customView = null;
						// Extras are optional: a third arg is used only if it is a View, and the
						// vote id stays empty without a second arg.
						if (args.length > 2 && args[2] instanceof View) {
							customView = (View)args[2];
						}

						RelativeBaoLiao relativeBaoLiao = new RelativeBaoLiao(me, customView);
						String voteId = "";
						if (args.length > 1) {
							voteId = String.valueOf(args[1]);
						}

						relativeBaoLiao.bindData(item, list.get(i), voteId);
						child = relativeBaoLiao;
						break;

                    // Unknown widget ids add nothing.
                    default:
                        break;
                }

                // child stays null for 1006, skipped introductions and unknown ids, so nothing is
                // added then.
                if (child != null) {
                    layout.addView(child);
                }

            }

        }catch (Exception e){
            e.printStackTrace();
            Log.w(TAG,""+e);
        }
    }

}
