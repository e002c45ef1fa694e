/*
 * Fetches a guide HTML fragment from the network and shows it in a WebView, optionally pointing a
 * font placeholder at a locally cached font file. onCreate sets the title from the "title" extra,
 * falling back to a string resource, then initView installs the WebView client and starts
 * loadData. The response's data.meta.number_guide text goes through showHTMLData before being
 * rendered. The subscription is kept in guideDisposable so onDestroy can dispose it, and Back
 * steps through the WebView's history before closing the screen.
 */
package com.fenralia.app.appfactory.activity.integral;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class GuidanceTextActivity extends BaseBackActivity {

    private WebView contentView;
    private Disposable guideDisposable;
    public static final String NATIVE_STORAGE_PREFIX = "file://";
    public static final String PACKAGE_FONT_SRC = NATIVE_STORAGE_PREFIX + "/android_asset/font/font.ttf";
    public static final String APPFACTORY_CLIENT_LOCAL_FONT_SRC = "APPFACTORY_CLIENT_LOCAL_FONT_SRC";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title))setTitle(title);
        else setTitle(R.string.collection);
        initView();
    }

    private void initView() {
        contentView = findViewById(R.id.guidance_content_text);
        contentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below API 26 the link is loaded into this same view and consumed; from API 26
                // on, returning false lets the WebView load it itself, so in both cases navigation
                // stays inside contentView and onBackPressed can step back through it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
        loadData();
    }


    /**
     * Normalises the HTML by parsing and re-serialising it with Jsoup; a parse exception returns
     * the input unchanged and skips the font step.
     */
    public String showHTMLData(String html) {
        Document document = null;
        try {
            document = Jsoup.parse(html);
        } catch (Exception e) {
            return html;
        }
        html = document.toString();

        // The font step runs only when the use_custom_font string resource is exactly "1" and a
        // raw resource named font resolves to a positive id.
        if ("1".equals(getResources().getString(R.string.use_custom_font))) {
            int fres = Utility.getResId(this, "font", "raw");
            if (fres > 0) {
                try {
                    // The cache file name embeds the app versionName, e.g. version 2.1 gives
                    // FileUtil.CACHE + "2.1font.ttf", so each version gets its own copy; the copy
                    // is skipped when that file is already usable.
                    String font_dest = FileUtil.CACHE + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "font.ttf";
                    if (!FileUtil.isFileEnable(font_dest))
                        Log.w("APPTAG", "copy font " + AssetsManager.copyRawFile2SDCard(this, fres, font_dest));// 复制到
                    html = html.replaceAll(APPFACTORY_CLIENT_LOCAL_FONT_SRC,
                            NATIVE_STORAGE_PREFIX + font_dest);// 替换path
                } catch (Exception e) {
                    // On any failure here, including getPackageInfo or the copy, html keeps the
                    // placeholder because the replacement assignment is never reached.
                    e.printStackTrace();
                }
            }
        }
        return html;
    }

    private void loadData() {
        DataInvokeUtil.getLanmeLorApi().getGuide().compose(RxUtils.schedulersTransformer()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onDestroy can dispose the subscription and stop results from reaching
                // a destroyed activity's WebView.
                guideDisposable = d;
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                Log.d(TAG,"getGuide success");
                // Content loads only for a true state with a non-null data object; a null meta or
                // any other exception in this block is caught and printed, leaving the view as it
                // was.
                if (jsonObject.optBoolean("state")) {
                    try {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            JSONObject meta=data.optJSONObject("meta");
                            String privacy = meta.optString("number_guide");
                            if (TextUtils.isEmpty(privacy)) {
                                Log.e(TAG,"getGuide success but privacy or privacy is null");
                                return;
                            }
                            String html = showHTMLData(privacy);
                            // Renders the processed string as a UTF-8 text/html page with no base
                            // URL.
                            contentView.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e(TAG,"getGuidance onError "+e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (contentView.canGoBack()){
            contentView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before the request has subscribed.
        if (guideDisposable != null) {
            guideDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_guidance_text;
    }

}
