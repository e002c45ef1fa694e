/*
 * Maps a catalog item's type string to the Fragment shown for that navigation entry, and returns
 * null for a null item, an unknown type, or a branch that builds no fragment. Some branches first
 * run SDK setup guarded by the static flags. Others load fragments by class name through
 * Fragment.instantiate, so the classes are not referenced at compile time.
 */
package com.fenralia.app.appfactory.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import com.example.circleandburst.fragment.JHCircleMainFragment;
import com.example.circleandburst.fragment.JHCommunityMainFragment;
import com.jzdata.uartestdemo.WebShare;
import com.jzdata.uartestdemo.WebViewContentActivity;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.model.beans.NavigateBean;
import com.pgc.flive.manager.FLApiManager;
import com.stonesun.newssdk.NewsAgent;

public class SDKNavUtils {
    /**
     * Static and shared by every call in the process: once the "27" branch has run its setup,
     * later calls skip it.
     */
    static boolean initialize_gx_map;
    static boolean initialize_uar;
    /**
     * Loaded by reflection in the "48" branch, so renaming or removing that class fails only at
     * runtime, not at compile time.
     */
    final static String AnswerFragment = "com.torvarex.answer.fragment.AnswerFragmentForList";

    /**
     * Each call builds a new fragment. In the "38" branch ctx is cast to Activity, so callers
     * reaching that branch must pass an Activity.
     */
    public static Fragment getFragment(CatalogItem item, Context ctx) {

        Fragment fragment = null;

        if (item != null)
            switch (item.getCatalog_type()) {
                case "35":
                    // User info is read from the application context, and it is pushed through
                    // SDKUserTransfer only when the user is logged in.
                    UserInfo info = UserInfo.getUserInfo(AppfacUserSDK.application);
                    if(info.isLogin()){
                        SDKUserTransfer.transformUser(info,ctx);
                    }
                    String birdayfix_url=  AppFactoryGlobalConfig.getAppServerConfigInfo(ctx).morefun2;
                    if(URLUtil.isNetworkUrl(birdayfix_url)){
                        String end =birdayfix_url.substring(birdayfix_url.length()-1);
                        if("/".equals(end)){
                            birdayfix_url=birdayfix_url.substring(0,birdayfix_url.length()-1);
                        }
                    }
                    break;
                case "48"://答题功能
                    Bundle args = new Bundle();
                    // For second-level navigation the icon comes from the first child whose
                    // category is "48". If no child matches, args stays empty and the fragment
                    // still gets created.
                    if (item.getNavigate() != null && item.getNavigate().getIs_second_navigate() == 1) {//是二级导航
                        if (item.getNavigate() != null
                                && item.getNavigate().getCategoryChildren() != null) {
                            for (int i = 0; i < item.getNavigate().getCategoryChildren().size(); i++) {
                                if ("48".equals(item.getNavigate().getCategoryChildren().get(i).category)) {
                                    // The fragment named by AnswerFragment must read the icon
                                    // under this same key.
                                    args.putString(Intent.ACTION_ATTACH_DATA, item.getNavigate().getCategoryChildren().get(i).getNavigate().getQuestion_answer_icon());
                                    break;
                                }
                            }
                        }
                    } else if (item.getNavigate() != null) {
                        args.putString(Intent.ACTION_ATTACH_DATA, item.getNavigate().getQuestion_answer_icon());
                    }
                    fragment = Fragment.instantiate(ctx, AnswerFragment, args);
                    break;

                case "34"://直播

                    try {
                        // If the class cannot be loaded or instantiated, the exception is logged
                        // and fragment stays null.
                        fragment = Fragment.instantiate(AppfacUserSDK.application, "com.fenralia.live.component.fragment.liveroom.FenraliaLiveRoomListFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "27":
                    // GXConfig keeps its own isInit flag, so its setup is not repeated even if
                    // another path already ran it.
                    if (!initialize_gx_map) {//初始化
                        FLApiManager fl = FLApiManager.getInstance(AppfacUserSDK.application);
                        if (!GXConfig.isInit) {
                            GXConfig.initGXConfig(AppfacUserSDK.application);
                        }
                        initialize_gx_map = true;
                    }


                    fragment = null;
                    Bundle bg = new Bundle();
                    NavigateBean navigateBean = new NavigateBean();
                    // Integer.valueOf throws NumberFormatException if catid is not numeric. The
                    // category here is always 27, since this branch only runs for type "27".
                    navigateBean.setId(Integer.valueOf(item.getCatid()));
                    navigateBean.setCategory(Integer.valueOf(item.getCatalog_type()));
                    bg.putParcelable("", navigateBean);
                    bg.putParcelable("catalog",item);
                    if(fragment!=null){
                        fragment.setArguments(bg);
                    }
                    break;
                case "38":
                    if (!initialize_uar) {
                        initialize_uar = true;
                    }
                    try {
                        // This setup runs on every call. Any exception, such as a
                        // ClassCastException when ctx is not an Activity, is swallowed and null is
                        // returned.
                        NewsAgent.init((Activity) ctx);
                        NewsAgent.setShowShare(new WebShare((Activity) ctx),"详情页面");
                        NewsAgent.setContentViewActivity(new WebViewContentActivity(),"详情页面");

                        // Appending "" turns a null tag into the text "null". The name passed here
                        // must match the one used to fetch the fragment on the next line.
                        NewsAgent.createDefaultRecomFragment("默认推荐", item.getNavigate().getQuanguodangmei_tag() + "","详情页面");
                       fragment = NewsAgent.getDefaultRecomFragment("默认推荐");


                    } catch (Exception ex) {

                    }
                    break;
                case "32"://圈子
                      fragment=new JHCircleMainFragment();
                        break;
                case "33"://社区
                    fragment=new JHCommunityMainFragment();
                    break;

                default:
                    break;
            }
        return fragment;
    }
}
