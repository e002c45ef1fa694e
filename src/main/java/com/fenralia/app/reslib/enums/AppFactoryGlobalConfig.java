package com.fenralia.app.reslib.enums;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenralia.app.reslib.config.NewsDetailStyleConfig;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App-wide state: the config the server sends (ServerAppConfigInfo) and the last known location.
 */
public class AppFactoryGlobalConfig {
    private static final String SP_NAME = "AppFactoryGlobalConfig";
    private static final String KEY = "serverAppConfigInfo";
    private static final int DEFAULT_IMAGE_BACKGROUND = 0xFFEEEEEE;

    public static String longitude = "";
    public static String latitude = "";
    public static Address locationAddress;

    private static ServerAppConfigInfo serverAppConfigInfo;

    /** The config last saved; every field at its default before the server has sent one. */
    public static synchronized ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        if (serverAppConfigInfo == null) {
            String json = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .getString(KEY, "{}");
            serverAppConfigInfo = ServerAppConfigInfo.parse(json);
        }
        return serverAppConfigInfo;
    }

    /** Keeps the config object of the server's config response (JSON text) and makes it current. */
    public static synchronized void saveAppServerConfigInfo(Context context, String json) {
        serverAppConfigInfo = ServerAppConfigInfo.parse(json);
        context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY, json).apply();
    }

    /** Placeholder shown while an image loads: a plain bitmap in the default background colour. */
    public static Drawable defaultImageLoadDrawable = new BitmapDrawable(Resources.getSystem(),
            Bitmap.createBitmap(new int[]{DEFAULT_IMAGE_BACKGROUND}, 1, 1, Bitmap.Config.ARGB_8888));

    /** A copy of defaultImageLoadDrawable of its own, for one view. */
    public static Drawable getDefaultImageLoadDrawable() {
        return defaultImageLoadDrawable.getConstantState().newDrawable();
    }

    public static int getDefaultImagLoadBackground() {
        return DEFAULT_IMAGE_BACKGROUND;
    }

    /*
     * The app's config as the server sends it: one JSON object whose keys are the field names below;
     * the code that fetches it hands it to AppFactoryGlobalConfig.saveAppServerConfigInfo(context, json).
     * Top-level keys:
     *   colours: color (main colour "#rrggbb"), content_show_top_color, customDetailNavigateBgColor;
     *   list styles: round (1 = rounded images), listlogoWidth, listlogoHeight, content_list,
     *     content_list_images ("4" = big image), content_list_img_text ("3" short video, "4" big
     *     image), content_list_video, content_list_baoliao (2 = embedded reports), video_style
     *     (1 = vertical player), three, base (title style 0-3 of detail pages), audio_style,
     *     audioBgImage;
     *   state images (URLs): noContent, network, loading;
     *   comments and likes: is_area, area_type ("country,province,city,district" parts to show),
     *     is_member (comments on when > 0), cancelSupport (1 = a like can be withdrawn),
     *     touristSupport (1 = guests may like);
     *   article page (1 = show): content_show_hit_count, content_show_keyword, content_show_disclaimer,
     *     content_show_responsible_editor, content_show_source, content_show_publish_date, show_author,
     *     show_weather, show_{hit_count,responsible_editor,source,author,publish_date}_bold (1 = bold)
     *     and _color ("#rrggbb"), open_micro_webview;
     *   texts: app_title, app_summary, article_summary;
     *   hosts (base URLs): ad_host, morefun2, convergent, spider, vms, spider_cms;
     *   objects: news_detail {top_bar, bottom_bar [item names], show_icon {good_button_on_icon,
     *     good_button_un_icon}}, other_function {support, download, attention_im, login {wechat, qq,
     *     weibo}, share {wechat, qq, weibo}}, share_poster and share_spider_poster {is_poster, back_img,
     *     title_/content_/qr_coordinate_top_left, ..._lower_right ("x,y")}, photo_news_bar {},
     *     politics_list_status_style {operation status: "#rrggbb"}, other_config {statement_name,
     *     feedbackLogin (true/false), search_thirdparty, open_search_spider, search_spider_name, vms_cdn_key,
     *     vms_cdn_iv, xinzhi_token, title_align, source_time_align, needUserBehavior (true/false),
     *     content_show_open}.
     */
    public static class ServerAppConfigInfo {
        public String color = "#E53935";
        public String content_show_top_color;
        public String customDetailNavigateBgColor;
        public int round;
        public int listlogoWidth;
        public int listlogoHeight;
        public String content_list = "";
        public String content_list_images = "";
        public String content_list_img_text = "";
        public String content_list_video = "";
        public int content_list_baoliao;
        public int video_style;
        public int three;
        public int base;
        public int audio_style;
        public String audioBgImage;
        public String noContent;
        public String network;
        public String loading;
        public int is_area;
        public String area_type;
        public int is_member;
        public int cancelSupport;
        public int touristSupport;
        public int content_show_hit_count;
        public int content_show_keyword;
        public int content_show_disclaimer;
        public int content_show_responsible_editor;
        public int content_show_source;
        public int content_show_publish_date;
        public int show_author;
        public int show_weather;
        public int show_hit_count_bold;
        public int show_responsible_editor_bold;
        public int show_source_bold;
        public int show_author_bold;
        public int show_publish_date_bold;
        public String show_hit_count_color;
        public String show_responsible_editor_color;
        public String show_source_color;
        public String show_author_color;
        public String show_publish_date_color;
        public int open_micro_webview;
        public String app_title;
        public String app_summary;
        public String article_summary;
        public String ad_host;
        public String morefun2;
        public String convergent;
        public String spider;
        public String vms;
        public String spider_cms;
        @SerializedName("news_detail")
        public NewsDetailStyleConfig newsDetailConfig = new NewsDetailStyleConfig();
        @SerializedName("other_function")
        public OtherFunctionBean otherFunction;
        public PosterShareBean share_poster;
        /** The invitation page: its QR code picture and the link that is shared. */
        public String share_qrcode;
        public String share_url;
        public PosterShareBean share_spider_poster;
        @SerializedName("photo_news_bar")
        public NavigateBarStyle photoNewsBar;
        public transient JSONObject politics_list_status_style;

        static ServerAppConfigInfo parse(String json) {
            ServerAppConfigInfo info = null;
            JSONObject object = null;
            try {
                object = new JSONObject(json);
            } catch (Exception ignored) {
            }
            try {
                info = AppfacUserSDK.gson.fromJson(json, ServerAppConfigInfo.class);
            } catch (Exception e) {
                info = parseReadableFields(object);
            }
            if (info == null) {
                info = new ServerAppConfigInfo();
            }
            if (object != null) {
                info.politics_list_status_style = object.optJSONObject("politics_list_status_style");
            }
            OtherConfig.read(object == null ? null : object.optJSONObject("other_config"));
            return info;
        }

        /** Reads the config from only those top-level keys whose values fit their fields. */
        private static ServerAppConfigInfo parseReadableFields(JSONObject object) {
            if (object == null) {
                return null;
            }
            JSONObject readable = new JSONObject();
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                String name = names.optString(i);
                try {
                    JSONObject one = new JSONObject().put(name, object.get(name));
                    AppfacUserSDK.gson.fromJson(one.toString(), ServerAppConfigInfo.class);
                    readable.put(name, object.get(name));
                } catch (Exception ignored) {
                }
            }
            try {
                return AppfacUserSDK.gson.fromJson(readable.toString(), ServerAppConfigInfo.class);
            } catch (Exception e) {
                return null;
            }
        }

        public int getMainColor() {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                return Color.parseColor("#E53935");
            }
        }

        public String getColor() {
            return color;
        }

        public String getContent_show_top_color() {
            return content_show_top_color;
        }

        public String getCustomDetailNavigateBgColor() {
            return customDetailNavigateBgColor;
        }

        public boolean isRound() {
            return round == 1;
        }

        public String getContent_list() {
            return content_list;
        }

        public String getContent_list_images() {
            return content_list_images;
        }

        public String getContent_list_img_text() {
            return content_list_img_text;
        }

        public String getContent_list_video() {
            return content_list_video;
        }

        public int getThree() {
            return three;
        }

        public int getBase() {
            return base;
        }

        public int getAudio_style() {
            return audio_style;
        }

        public String getAudioBgImage() {
            return audioBgImage;
        }

        public String getNoContent() {
            return noContent;
        }

        public String getNetwork() {
            return network;
        }

        public String getLoading() {
            return loading;
        }

        public int getIs_area() {
            return is_area;
        }

        public int getIs_member() {
            return is_member;
        }

        public int getTouristSupport() {
            return touristSupport;
        }

        public String getArticle_summary() {
            return article_summary;
        }

        public String getAd_host() {
            return ad_host;
        }

        public NewsDetailStyleConfig getNewsDetailConfig() {
            return newsDetailConfig == null ? new NewsDetailStyleConfig() : newsDetailConfig;
        }

        public OtherFunctionBean getOtherFunction() {
            return otherFunction;
        }

        public PosterShareBean getShare_poster() {
            return share_poster;
        }

        public PosterShareBean getShare_spider_poster() {
            return share_spider_poster;
        }

        public NavigateBarStyle getPhotoNewsBar() {
            return photoNewsBar;
        }

        /** Style of a detail page's navigation bar. */
        public static class NavigateBarStyle {
        }

        /** Switches of the config's "other_config" object, read with the rest of the config. */
        public static class OtherConfig {
            public static String statement_name;
            public static boolean feedbackLogin;
            public static int search_thirdparty;
            public static int open_search_spider;
            public static String search_spider_name;
            public static String vms_cdn_key;
            public static String vms_cdn_iv;
            public static String xinzhi_token;
            public static String title_align;
            public static String source_time_align;
            public static boolean needUserBehavior;
            public static int content_show_open;

            static void read(JSONObject o) {
                if (o == null) {
                    o = new JSONObject();
                }
                statement_name = o.optString("statement_name");
                feedbackLogin = o.optBoolean("feedbackLogin");
                search_thirdparty = o.optInt("search_thirdparty");
                open_search_spider = o.optInt("open_search_spider");
                search_spider_name = o.optString("search_spider_name");
                vms_cdn_key = o.optString("vms_cdn_key");
                vms_cdn_iv = o.optString("vms_cdn_iv");
                xinzhi_token = o.optString("xinzhi_token");
                title_align = o.optString("title_align");
                source_time_align = o.optString("source_time_align");
                needUserBehavior = o.optBoolean("needUserBehavior");
                content_show_open = o.optInt("content_show_open");
            }
        }
    }
}
