/*
 * Central table of class-name strings for navigation modules, pages and activities, plus the
 * lookup map moduleRefence from a navigation type code to the class name that shows it. Every
 * constant except LoginActivity is fixed at compile time. The static block fills moduleRefence
 * once, when the class is first initialized, using both these constants and inline literals that
 * repeat some of their text. Callers read the map with a type key such as "1" or "more" and get a
 * class-name string back, or null for a key that was never put.
 */
package com.fenralia.app.reslib.util;

import java.util.HashMap;
import java.util.Map;

public class ModuleReferenceConfig {

    public static final String BaseNewsListFragment = "com.fenralia.app.newsmodule.fragment.BaseNewsListFragment";
    public static final String NewsListWidthBannerFragment = "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment";
    public static final String CMSNewsListWidthBannerFragment = "com.fenralia.app.newsmodule.fragment.newslist.CMSNewsListWidthBannerFragment";
    public static final String TopicListFragment = "com.fenralia.app.newsmodule.fragment.topic.TopicListFragment";
    public static final String VideoListFragment = "com.fenralia.app.newsmodule.fragment.video.vod.VideoNewsListFragment";
    public static final String SmallVideoGridFragment = "com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment";
    public static final String GroupPhotoListFragment = "com.fenralia.app.newsmodule.fragment.groupimg.GroupImgNewsListFragment";
    public static final String JingHuaListFragment = "com.fenralia.app.newsmodule.fragment.jinghua.JingHuaListFragment";
    public static final String BrokeFragment = "com.fenralia.app.baoliao.BrokeHomeFragment";
    public static final String NavigateLinkFragment = "com.fenralia.app.newsmodule.fragment.webview.NavigateLinkFragment";
    public static final String NavigateLiveFragment = "com.fenralia.app.newsmodule.fragment.navlive.NavigateLiveFragment";
    public static final String CebianLan = "com.fenralia.app.newsmodule.fragment.cebian.CebianFragment";
    /**
     * Map key under which the static block stores CebianLan.
     */
    public static final String CEBIAN_LANG = "49";
    public static final String UserCenterHomeFragment = "com.fenralia.app.appfactory.fragment.home.UserCenterHomeFragment";
    public static final String NewUserCenterHomeFragment = "com.fenralia.app.appfactory.fragment.home.NewUserCenterHomeFragment";
    public static final String MoreSettingFragment = "com.fenralia.app.appfactory.fragment.home.MoreSettingFragment";
    public static final String LiveAlbumListFragment = "com.fenralia.app.newsmodule.fragment.album.NXLiveListFragment";
    public static final String VodAlbumListFragment = "com.fenralia.app.newsmodule.fragment.album.NXVodListFragment";
    public static final String AudioBroadcastListFragment = "com.fenralia.app.newsmodule.fragment.album.NXAudioBroadcastListFragment";
    public static final String AudioVodNewsListFragment = "com.fenralia.app.newsmodule.fragment.audio.vod.AudioVodNewsListFragment";
    public static final String ComponentListFragment = "com.fenralia.app.newsmodule.fragment.component.ComponentListFragment";
    public static final String ActivityList = "com.fenralia.app.newsmodule.fragment.activity.ActivityListFragment";
    public static final String DramaListFregment = "com.fenralia.app.newsmodule.fragment.drama.DramaListFregment";
    public static final String JiNanLiveModuleFragmentWrapper = "com.fenralia.app.project.jinanlive.fragment.JiNanLiveModuleFragmentWrapper";
    public static final String HammerNavigateSub = "com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub";
    public static final String YouZanNavigateWebFragment = "com.fenralia.app.newsmodule.fragment.youzan.YouZanNavigateWebFragment";
    public static final String HuangHeMicroLiveListFragment = "com.fenralia.app.newsmodule.fragment.microlive.HuangheMicroLiveListFragment";
    public static final String MovieFragmentJX = "com.jiangxi.movie.MovieFragmentJX";
    public static final String PlayerActivityJX = "com.jiangxi.movie.PlayerActivity";
    public static final String LanmeLorFragment = "com.lanmelor.fragment.LanmeLorFragment";
    public static final String LanmeLorAttentionListFragment = "com.lanmelor.fragment.LanmeLorAttentionListFragment";
    public static final String BaoLiaoList = "com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoListFragment";
    public static final String PoliticsListFragment = "com.dralania.fragment.PoliticsListFragment";
    public static final String NeedToAskingPoliticsFragment = "com.dralania.fragment.NeedToAskingPoliticsFragment";
    public static final String OBJECT_POLITICS_NAV = "com.dralania.fragment.NavNeedToAskingPoliticsFragment";
    public static final String PoliticsMediaNumberTypeListFragment = "com.dralania.fragment.PoliticsMediaNumberTypeListFragment";
    public static final String ZiMeiTi2NavType30Style1Fragment = "com.lanmelor.fragment.ZiMeiTi2NavType30Style1Fragment";

    /**
     * Not put in the map; key "26" holds HuangHeMicroLiveListFragment.
     */
    public static final String MicroLiveListFragment = "com.fenralia.app.newsmodule.fragment.microlive.MicroLiveListFragment";
    public static final String MicroLiveDetailActivity = "com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailActivity";
    /**
     * Map key that the static block routes to SDKNavWrapper, alongside the codes listed further
     * down for that wrapper.
     */
    public static final String QUESTION_ANSWER = "48";
    public static final String SDKNavWrapper = "com.fenralia.app.appfactory.nav.SDKNavWrapper";
    public static final String MyImMsgFragment = "com.fenralia.app.msg.MyImMsgFragment";//：消息模块（im模块 对象模块）
    public static final String MyMsgNoteFragment = "com.fenralia.app.msg.MyMsgNoteFragment";//：通知消息模块
    public static final String ShanShiPinProgramLib = "com.torvarex.project.shanshipin.fragment.ShanShiPinProgramLib";
    /**
     * Unlike the class-name constants around it, this holds a plain key equal to its own name, and
     * the static block maps it to HammerNavigateSub.
     */
    public static final String ThirdChildNavigate = "ThirdChildNavigate";

    /**
     * The only non-final entry, so other code can swap the login screen at runtime. Its
     * initializer reads LoginByPasswordActivity, which is declared below; this works because that
     * field is a compile-time constant and is inlined. If that field stopped being a constant,
     * this qualified forward read would see null during class initialization.
     */
    public static String LoginActivity = ModuleReferenceConfig.LoginByPasswordActivity;

    public static final String LoginBySMSActivity = "com.fenralia.app.appfactory.activity.sign.LoginBySMSActivity";
    public static final String LoginByPasswordActivity = "com.fenralia.app.appfactory.activity.sign.LoginByPasswordActivity";
    public static final String LoginActivityOldCompat = "com.fenralia.app.appfactory.activity.sign.LoginActivityCopy20171102";
    public static final String TelNumberBindActivity = "com.fenralia.app.appfactory.activity.sign.TelNumberBindActivity";
    public static final String InvitationCodeActivity = "com.fenralia.app.appfactory.activity.sign.InvitationCodeActivity";
    public static final String GroupPhotoNewsDetailActivity = "com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity";
    public static final String VideoVodDetailActivity = "com.fenralia.app.newsmodule.activity.VideoVodDetailActivity";
    public static final String VideoVodDetail4LangJing = "com.fenralia.app.newsmodule.activity.VideoVodDetail4LangJing";
    public static final String AudioVodDetailActivity = "com.fenralia.app.newsmodule.activity.AudioVodDetailActivity";
    public static final String TopicItemDetailFragmentActivity = "com.fenralia.app.newsmodule.activity.TopicItemDetailFragmentActivity";
    public static final String VideoLiveDetailActivity = "com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity";
    public static final String VideoLiveDetailActivity4JiNan = "com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity4JiNan";
    public static final String AudioLiveDetailActivity = "com.fenralia.app.newsmodule.activity.AudioLiveDetailActivity";
    public static final String ImageTextDetailActivity = "com.fenralia.app.newsmodule.activity.ImageTextDetailActivity";
    public static final String SubPanelActivity = "com.fenralia.app.newsmodule.activity.SubPanelActivity";
    public static final String AlbumItemDetailFragmentActivity = "com.fenralia.app.newsmodule.activity.AlbumItemDetailFragmentActivity";
    public static final String BaoLiaoDetailActivity = "com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity";
    public static final String ActivityDetail = "com.fenralia.app.newsmodule.activity.ActivityDetailPage";
    public static final String FollowActivity = "com.fenralia.app.newsmodule.activity.FollowActivity";
    public static final String WebViewActivity = "com.fenralia.app.newsmodule.activity.WebViewPageActivity";
    public static final String MipcaActivityCapture = "com.fenralia.app.cloud.qrcodescan.MipcaActivityCapture";
    public static final String MovieVodDetailActivity = "com.fenralia.app.newsmodule.adaptor.movie.MovieVodDetailActivity";
    public static final String SearchActivity = "com.fenralia.app.appfactory.activity.search.SearchActivity";
    public static final String VoiceRecognSearch = "com.fenralia.app.asr.VoiceRecognSearch";
    /**
     * Public, mutable and unsynchronized, and filled only by the static block below. Keys are type
     * codes and values are class-name strings. get returns null for codes with no entry, such as
     * "12" or "17", so callers must handle a missing module.
     */
    public static final Map<String, String> moduleRefence = new HashMap<>();

    /**
     * Not registered in moduleRefence.
     */
    static public final String NewsCategory = "com.fenralia.app.fbnavsk.SecondNav";
    /**
     * Package-private key "10201", which the static block maps to JiNanLiveModuleFragmentWrapper.
     */
    static final String JiNanLiveShowListNav = "10201";
    /**
     * Same text as the "10001" and "10002" keys in the static block, but those entries are written
     * as their own literals, so changing these constants would not change the map.
     */
    public static final String DongTai_Interactive = "10001";
    public static final String DongTai_Service = "10002";
    /**
     * Package-private; used in this class only as the value for key "52".
     */
    static final String ShanShiPinAttentionPublishList = "com.torvarex.project.shanshipin.fragment.ShanShiPinAttentionPlus";
    public static final String ShanShiPingActivity = "com.torvarex.project.shanshipin.activity.ShanShiPinMicroLiveActivity";
    public static final String VideoShanShiPingActivity = "com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity";
    /**
     * Same string that the static block puts inline for key "64".
     */
    public static final String NXZNTJFragment = "com.fenralia.app.newsmodule.fragment.newslist.NXRecommendNewsListFragment";
    public static final String GuanZhu = "com.lanmelor.activity.SubscribeMoreFragment";
    public static final String BigImgRecommendListFragment = "com.fenralia.app.newsmodule.fragment.recommend.BigImgRecommendListFragment";

    public static final String MoreInteractActivity = "com.fenralia.app.interact.activity.MoreInteractActivity";
    public static final String DramaPlayActivity = "com.fenralia.app.newsmodule.drama.DramaPlayActivity";
    public static final String PoliticsItemDetailActivity = "com.dralania.activity.PoliticsItemDetailActivity";
    public static final String VirtualPlayer = "com.fenralia.app.utovrplayer.Utovrplayer";

    //由SDKNavWrapper承载的导航类型
    public static final String CircleMain = "32";
    /**
     * These codes, together with CircleMain, equal the keys that the static block maps to
     * SDKNavWrapper. The block writes those keys as literals, so the two sets must be kept in step
     * by hand.
     */
    public static final String Community = "33";
    public static final String HqyLive = "34";
    public static final String MoFang = "35";
    public static final String MAP = "27";
    public static final String UAR = "38";

    static {
        // Several entries repeat a constant's text as a literal instead of naming the constant:
        // "1" and "3" get the same string as NewsListWidthBannerFragment, which "53" uses by name.
        moduleRefence.put("1", "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");//信息模块
        moduleRefence.put("45", "com.fenralia.app.newsmodule.fragment.component.ZCEmptyCpt");//组合模块
        moduleRefence.put("24", CMSNewsListWidthBannerFragment);//信息模块
        moduleRefence.put("64", "com.fenralia.app.newsmodule.fragment.newslist.NXRecommendNewsListFragment");
        // HashMap.put replaces an existing value, so this entry for "2" is overwritten further
        // down and the map ends up holding JingHuaListFragment for "2".
        moduleRefence.put("2", "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");//专题模块
        // "42" and "20" both point to BaseNewsListFragment.
        moduleRefence.put("42", "com.fenralia.app.newsmodule.fragment.BaseNewsListFragment");//列表
        moduleRefence.put("3", "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");//信息模块
        // A text key, not a number: "more" selects MoreSettingFragment.
        moduleRefence.put("more", "com.fenralia.app.appfactory.fragment.home.MoreSettingFragment");//更多模块
        moduleRefence.put("4", "com.fenralia.app.newsmodule.fragment.topic.TopicListFragment");//专题列表
        moduleRefence.put("6", "com.fenralia.app.newsmodule.fragment.album.NXLiveListFragment");//直播
        // The value matches the VideoListFragment constant, whose text names
        // VideoNewsListFragment; constant names here do not always match the class names they
        // hold.
        moduleRefence.put("5", "com.fenralia.app.newsmodule.fragment.video.vod.VideoNewsListFragment");//视频
        moduleRefence.put("8", "com.fenralia.app.newsmodule.fragment.groupimg.GroupImgNewsListFragment");//图片
        // This is the second put for "2"; because it runs later, its value is the one lookups
        // return.
        moduleRefence.put("2", "com.fenralia.app.newsmodule.fragment.jinghua.JingHuaListFragment");//新闻精华
        // "11" uses BrokeFragment and "36" uses BaoLiaoList; both carry the same trailing comment
        // but name different classes.
        moduleRefence.put("11", BrokeFragment);//爆料群

        moduleRefence.put("7", "com.fenralia.app.newsmodule.fragment.activity.ActivityListFragment");//活动列表
        // Two codes, "9" and "18", share one class. Many keys to one value is fine; only a
        // repeated key loses data.
        moduleRefence.put("9", "com.fenralia.app.newsmodule.fragment.webview.NavigateLinkFragment");//导航-外链显示模块
        moduleRefence.put("18", "com.fenralia.app.newsmodule.fragment.webview.NavigateLinkFragment");//导航-外链显示模块
        moduleRefence.put("14", "com.fenralia.app.newsmodule.fragment.audio.vod.AudioVodNewsListFragment");//音频点播
        moduleRefence.put("15", "com.fenralia.app.newsmodule.fragment.component.ComponentListFragment");//栏目导航
        moduleRefence.put("16", "com.fenralia.app.newsmodule.fragment.album.NXVodListFragment");//专辑
        moduleRefence.put("10002", "com.fenralia.app.project.dongtai.fragment.navigate.DongTaiServiceFragment");//定制服务模块
        moduleRefence.put("10001", "com.fenralia.app.project.dongtai.fragment.navigate.DongTaiInteractiveFragment");//定制互动模块
        moduleRefence.put("19", "com.fenralia.app.newsmodule.fragment.recommend.BigImgRecommendListFragment");//推荐模块
        moduleRefence.put("20", "com.fenralia.app.newsmodule.fragment.BaseNewsListFragment");//自定义列表
        moduleRefence.put("21", DramaListFregment);//剧集列表模块
        moduleRefence.put(JiNanLiveShowListNav, JiNanLiveModuleFragmentWrapper);
        moduleRefence.put(ThirdChildNavigate, HammerNavigateSub);
        moduleRefence.put("25", YouZanNavigateWebFragment);//有赞商城模块
        moduleRefence.put("26", HuangHeMicroLiveListFragment);//微直播列表
        moduleRefence.put("23", MovieFragmentJX);//电影模块
        moduleRefence.put("29", LanmeLorFragment);//全新的自媒体第二版本
        moduleRefence.put("30", LanmeLorAttentionListFragment);//自媒体关注之前
        moduleRefence.put("36", BaoLiaoList);//爆料群

        // Codes "34", "35", "27", "38", "33" and "32" all go to one wrapper class, written here as
        // a literal equal to the SDKNavWrapper constant; key "48" joins them below through
        // QUESTION_ANSWER.
        moduleRefence.put("34", "com.fenralia.app.appfactory.nav.SDKNavWrapper");
        moduleRefence.put("35", "com.fenralia.app.appfactory.nav.SDKNavWrapper");//墨坊
        moduleRefence.put("27", "com.fenralia.app.appfactory.nav.SDKNavWrapper");//地图
        moduleRefence.put("38", "com.fenralia.app.appfactory.nav.SDKNavWrapper");//uar
        moduleRefence.put("33", "com.fenralia.app.appfactory.nav.SDKNavWrapper");//社区
        moduleRefence.put("32", "com.fenralia.app.appfactory.nav.SDKNavWrapper");//圈子
        moduleRefence.put("37", "com.lanmelor.fragment.LanmeLorNewsListFragment");//自媒体新闻列表栏目 关联
        // "13" uses NewUserCenterHomeFragment; UserCenterHomeFragment is never put in the map.
        moduleRefence.put("13", NewUserCenterHomeFragment);//用户中心

        moduleRefence.put("39", PoliticsListFragment);//政务模块
        moduleRefence.put("40", NeedToAskingPoliticsFragment);//有事问政
        moduleRefence.put("41", PoliticsMediaNumberTypeListFragment);//选择媒体列表
        // "41" and "43" carry the same trailing comment but map to different classes:
        // PoliticsMediaNumberTypeListFragment, and the NavNeedToAskingPoliticsFragment held by
        // OBJECT_POLITICS_NAV.
        moduleRefence.put("43", OBJECT_POLITICS_NAV);//选择媒体列表

        // "46" names a class outside the com.fenralia packages, and this class has no constant for
        // it.
        moduleRefence.put("46", "com.zc.ContactsNavFragment");//通讯录
        moduleRefence.put(QUESTION_ANSWER, SDKNavWrapper);//问答模块
        moduleRefence.put(CEBIAN_LANG, CebianLan);//侧边栏
        // A text key, not a number; its value is a V2 class, distinct from the one stored under
        // "41".
        moduleRefence.put("Politics_Choose_Object", "com.dralania.fragment.PoliticsMediaNumberTypeListFragmentV2");//政务模块的选择媒体号


        //单聊样式 群聊样式 单群聊模块
        moduleRefence.put("50", MyImMsgFragment);//消息模块（im模块 对象模块）
        moduleRefence.put("51", MyMsgNoteFragment);//通知消息
        moduleRefence.put("52", ShanShiPinAttentionPublishList);//关注发布列表
        // Keys are put out of numeric order ("54" before "53", "57" before "55"). A HashMap
        // ignores insertion order, so only the key text matters.
        moduleRefence.put("54", GuanZhu);
        moduleRefence.put("53", NewsListWidthBannerFragment);
        // From here the entries mix literals ("57", "58", "55", "56") with constants ("59", "60");
        // the literal values have no matching constant in this class.
        moduleRefence.put("57", "com.fenralia.app.newsmodule.fragment.navlive.TxqcLiveNav");
        moduleRefence.put("58", "com.fenralia.app.newsmodule.fragment.videomonitor.VideoMonitorFragment");//视频监控
        moduleRefence.put("55", "com.torvarex.project.qinghai.fragment.QingHaiLiveStreamFragment");
        moduleRefence.put("56", "com.torvarex.project.yunfu.fragment.SearchOrganizationFragment");
        moduleRefence.put("59", AudioBroadcastListFragment);//音频广播
        // SmallVideoGridFragment holds the SmallVideoNewsListFragment name, so key "60" resolves
        // to that class.
        moduleRefence.put("60", SmallVideoGridFragment);//小视频
    }
}
