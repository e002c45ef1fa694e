/*
 * Loads a catalog's web page into an embedded browser and decides, link by link, whether a page
 * opens in place or as a new news page. initOther reads the "catalog" argument, asks
 * NewsUrlFragmentDataInvoker for that catalog's data, and registers for sign-out broadcasts.
 * UrlDataCallback takes the returned "url" and "tag" (stored in needToken) and calls gogo, which
 * either loads the page directly or routes through getLoginInfo to add user parameters or ask for
 * login. The custom WebClient intercepts every navigation, and login changes re-run gogo or reload
 * the page. The flags firstPage, beginUrl, locationUrl, isSameIdNavigate and
 * tempBeforePauseIsLogin are shared by these paths and set their order.
 */
package com.fenralia.app.newsmodule.fragment.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torvarex.project.shanshipin.bean.FuwuChanged;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.fragment.INaviateState;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.KunMingXinHuaSDK;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.model.utils.WebUrlContractParam;
import com.fenralia.app.model.utils.WebViewUtils;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.FuwuData;
import com.fenralia.app.newsmodule.utils.FuwuUtils;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsUrlFragmentDataInvoker;
import com.fenralia.app.newsmodule.utils.WebViewLinkCMSNewsHandle;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.IUserInfo;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.cache.SharedPreferencesCache;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NavigateLinkFragment extends WebViewFragment implements LoginBroadcast.UserInfoChanged, INaviateState {
    /**
     * While true, intercepted network links load in this browser instead of opening a new page. It
     * is cleared once the start page starts or any page finishes, and set again after a successful
     * URL fetch, before goTologin, and on a sign-out whose "isFromNav" extra is false.
     */
    boolean firstPage = true;

    /**
     * Last URL committed for loading; onPageStarted compares it with the started URL to detect the
     * start page.
     */
    String beginUrl;
    boolean isShouldLoadAction = false;
    CatalogItem catalogItem;
    /**
     * When false, getLoginInfo loads the contract URL in place. It becomes true after such a load,
     * or when request 999 returns this fragment's tag id, and is cleared on pause and on sign-out.
     */
    boolean isSameIdNavigate = false;
    /**
     * Guards the catalog URL request so only one is in flight; failure and onDestroy reset it so
     * choosed or initOther can ask again.
     */
    boolean hadInvokeUrl = false;
    UrlDataCallback urlDataCallback;
    NewsUrlFragmentDataInvoker fragmentDataInvoker;

    private LoginBroadcast loginBroadcast;
    /**
     * URL from the server response, reused by onResultOrResumeHandle whenever the login state
     * changes.
     */
    String orginUrl;
    /**
     * Login state copied in onPause, unChosoed and userSignOut, then compared with the current
     * state to tell a login from a logout.
     */
    boolean tempBeforePauseIsLogin;

    private SharedPreferencesCache sharedPreferencesCache;

    @Override
    public void initView() {

        sharedPreferencesCache = new SharedPreferencesCache(getContext());
        webPageLoadProgress = (ProgressBar) findViewById(R.id.webPageLoadProgress);
        mWebBrowser = (WebBrowser) findViewById(R.id.mWebBrowser);
        loadingLayout = (RelativeLayout) findViewById(R.id.mLoadingLayout);

        mWebBrowser.setHorizontalScrollBarEnabled(false);
        mWebBrowser.setVerticalScrollBarEnabled(false);

        if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null)
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().init(mWebBrowser);

        // The same bridge object is exposed to page scripts under both names, and onDestroy
        // removes both.
        MJavaScriptInterface mainFragmentHelper = new MJavaScriptInterface(getActivity(), mWebBrowser);
        mWebBrowser.addJavascriptInterface(mainFragmentHelper, "mfsign");
        mWebBrowser.addJavascriptInterface(mainFragmentHelper, "android");

        // initWebViewClient runs last because it replaces whatever client the earlier setup
        // installed.
        setWebViewParam();
        setLoadImage();
        initWebViewClient();
    }

    @Override
    public void onPause() {
        // Cleared so the next contract URL from getLoginInfo loads in place rather than in a new
        // page.
        isSameIdNavigate = false;
        super.onPause();
        // Copied after super.onPause() has run, so it holds whatever beforePauseIsLogin is at that
        // point.
        tempBeforePauseIsLogin = beforePauseIsLogin;

    }

    private RelativeLayout loadingLayout;

    @Override
    protected void initWebViewClient() {
        // The superclass client is set first and then replaced by the client below.
        super.initWebViewClient();

        mWebBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), mWebBrowser) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setLoadImageGone();
                // Any finished page ends first-page mode, so later links open new pages.
                firstPage = false;
                isShouldLoadAction = false;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // the start url counts as reached in its raw, encoded or decoded form
                if (url.equals(beginUrl)) {
                    firstPage = false;
                }
                String baseUrl = "";
                try {

                    baseUrl = URLEncoder.encode(beginUrl, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {

                        // Retry after collapsing "%25" back to "%".
                        baseUrl = URLEncoder.encode(beginUrl.replaceAll("%25", "%"), "utf-8");
                    } catch (Exception e1) {
                        e.printStackTrace();
                    }
                } finally {
                    if (url.equals(baseUrl)) {
                        firstPage = false;
                    }


                }

                try {
                    // A lone "%" makes decode throw. The fallback escapes each "%" as "%25", so
                    // "a%zz" becomes "a%25zz" and decodes back to "a%zz".
                    url = URLDecoder.decode(url, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        url = URLDecoder.decode(url.replaceAll("%", "%25"), "utf-8");
                    } catch (Exception e1) {
                        e.printStackTrace();
                    }

                } finally {
                    if (url.equals(beginUrl)) {
                        firstPage = false;
                    }

                }


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Cookies are saved before any routing, so links that are consumed below still
                // keep them.
                WebBrowser.saveCookie(url, view.getContext());

                if (checkWeiMeng(url, view)) {
                    return true;
                }

                url = WebViewUtils.replaceDoubleQuesMark(url);
                isComplete = false;

                // Recorded before routing so onPageStarted can recognise this URL when it loads.
                beginUrl = url;

                if (WebViewLinkCMSNewsHandle.handleCMSNews(url, context, articleItem, catalogItem)) {
                    return true;
                }
                // When the SDK claims the URL nothing else is done, and the link is still
                // consumed.
                boolean xhs = SDKNewsItemJump.isMoreFunSDK(context, url);

                if (!xhs) {
                    if (URLUtil.isNetworkUrl(url)) {

                        String logo = null;
                        // A non-empty "logoUrl" query value is stored on articleItem, and
                        // gotoNewNavigateLoadUrl copies that logo to the new page.
                        HashMap<String, String> map = WebViewUtils.getUrlParms(url);
                        if (map != null) {
                            if (map.containsKey("logoUrl") && !TextUtils.isEmpty(map.get("logoUrl"))) {
                                logo = map.get("logoUrl");
                                if (articleItem == null) {
                                    articleItem = new ArticleItem();
                                }
                                articleItem.setLogo(logo);
                            }
                        }
                        isShouldLoadAction = true;
                        // Links that carry the delay-login parameter open in a new page when the
                        // user is logged in, this is not the first page and the link is not
                        // self-window. Every other case goes through getLoginInfo.
                        if (WebViewUtils.judgeDelayLoginParam(getActivity(), needToken, map)) {
                            boolean needRefreshLocation = WebViewUtils.judgeDelayLoginParamAndRefresh(getActivity(), needToken, map);
                            if (needRefreshLocation) {
                                locationUrl = webBrowser.getUrl();
                            }
                            UserInfo info = UserInfo.getUserInfo(getActivity());
                            if (info.isLogin()) {
                                String newUrl = WebUrlContractParam.getContractUserInfoUrl(info, url, getActivity());
                                if (!firstPage && !WebViewUtils.isSelfWindow(map)) {
                                    gotoNewNavigateLoadUrl(newUrl);

                                    return true;
                                }
                            }
                            delayLoginTag = true;
                            // getLoginInfo reads locationUrl, so it is set just before the call
                            // and cleared after it.
                            locationUrl = url;
                            getLoginInfo();
                            locationUrl = null;
                            return true;
                        }
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        Log.w("test", "firstPage:" + firstPage + " hitTestResult.getType()==WebView.HitTestResult.UNKNOWN_TYPE:" + (hitTestResult != null ? (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) + " hitTestResult.type" + hitTestResult.getType() : false));
                        // In-place loads clear the back history first, so the loaded page becomes
                        // the browser's only history entry.
                        if (firstPage || WebViewUtils.isSelfWindow(map)) {
                            mWebBrowser.clearHistory();
                            loadUrl(view, url);
                            locationUrl = url;
                        } else {
                            gotoNewNavigateLoadUrl(url);
                        }

                    } else {
                        // URLs without a network scheme go to matchDefaultUrl.
                        matchDefaultUrl(url);
                    }
                }

                // Every path returns true, so the WebView never loads a URL by itself; every load
                // is an explicit call in this class.
                return true;
            }


        });

    }

    @Override
    protected void getLoginInfo() {
        UserInfo info = UserInfo.getUserInfo(getActivity());
        HashMap<String, String> map = WebViewUtils.getUrlParms(locationUrl);
        if (info.isLogin()) {
            if (!TextUtils.isEmpty(locationUrl)) {
                String contractUrl = WebUrlContractParam.getContractUserInfoUrl(info, locationUrl, getActivity());
                beginUrl = contractUrl;
                // Loading in place sets isSameIdNavigate, so a second call under the same
                // conditions opens a new page instead.
                if (firstPage || !isSameIdNavigate || WebViewUtils.isSelfWindow(map)) {
                    mWebBrowser.clearHistory();
                    mWebBrowser.loadUrl(contractUrl);
                    isSameIdNavigate = true;
                } else {
                    gotoNewNavigateLoadUrl(contractUrl);
                }
            }
        } else {
            if (flag) {
                showLoginDialog();
            } else if (delayLoginTag) {
                if (hadChoosed) {
                    // Set so the page reached after login loads in this browser.
                    firstPage = true;
                    goTologin();
                }
            } else if (needToken == 2 && (!TextUtils.isEmpty(locationUrl))) {
                String contractUrl = WebUrlContractParam.getContract(locationUrl, getActivity());
                beginUrl = contractUrl;
                mWebBrowser.clearHistory();
                mWebBrowser.loadUrl(contractUrl);
            }
        }
    }

    /**
     * Opens the URL as a type-4 non-comment article through NewsItemClickUtils. The logo and
     * catalog name are carried over, and this.catalogItem must be non-null because its name is
     * read.
     */
    protected final void gotoNewNavigateLoadUrl(String url) {
        // Cleared so no pending URL is left for a later getLoginInfo.
        locationUrl = null;

        ArticleItem articleItem = new ArticleItem();
        articleItem.setIsComment("0");
        articleItem.setLinkNews(false);
        articleItem.setType(4);
        articleItem.setUrl(url);
        if (this.articleItem != null) {
            articleItem.setLogo(this.articleItem.getLogo());
        }

        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setCatname(this.catalogItem.getCatname());

        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, catalogItem, needToken, false, true);
    }

    @Override
    protected void initOther() {
        super.initOther();

        // Written under the same key by onSaveInstanceState, so the catalog survives recreation.
        catalogItem = getFragmentArguments().getParcelable("catalog");

        urlDataCallback = new UrlDataCallback();
        fragmentDataInvoker = new NewsUrlFragmentDataInvoker(urlDataCallback);

        // Requested here only if the tab is already chosen; otherwise choosed() makes the request.
        if (!hadInvokeUrl && hadChoosed) {
            hadInvokeUrl = true;
            fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
        }
        addLBSChosoeHeader();

        // Listens only for the "SignOut" action and reports to userSignOut; onDestroy unregisters
        // it.
        loginBroadcast = new LoginBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SignOut");
        loginBroadcast.userInfoChanged = this;
        getActivity().registerReceiver(loginBroadcast, filter);
    }

    @Override
    public void choosed() {
        super.choosed();
        if (mWebBrowser != null) {
            mLoadingImage.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            mWebBrowser.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
        if (AppFactoryGlobalConfig.locationAddress != null) {
            FuwuUtils.getFuwuData(AppFactoryGlobalConfig.latitude, AppFactoryGlobalConfig.longitude, AppFactoryGlobalConfig.locationAddress.province + AppFactoryGlobalConfig.locationAddress.city + AppFactoryGlobalConfig.locationAddress.district
                    , AppDoSomething.doSomething.getApp());
        } else {
            FuwuUtils.getFuwuData("", "", "", AppDoSomething.doSomething.getApp());
        }
        if (isAdded()) {
            // The null check covers choosed() running before initOther has created the invoker.
            if (!hadInvokeUrl && fragmentDataInvoker != null) {
                hadInvokeUrl = true;
                fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
            }
        }
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        if (!isAdded() || getActivity() == null) {
            return;
        }
        UserInfo info = UserInfo.getUserInfo(getActivity());
        beforePauseIsLogin = info.isLogin();

        tempBeforePauseIsLogin = beforePauseIsLogin;
    }

    /**
     * Shows the location header only when the catalog has an LBS item, with a visible height of
     * dime_fifty.
     */
    protected final void addLBSChosoeHeader() {
        LocationChooseHeader locationChooseHeader = (LocationChooseHeader) Utility.findViewById(mRootView, R.id.locationChooseHeader);
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            int parentViewHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);

            locationChooseHeader.setVisibility(View.VISIBLE);

            locationChooseHeader.catalogItem = catalogItem;
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(parentViewHeight);
        } else {
            locationChooseHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoginDialog() {
        super.showLoginDialog();
        LocationChooseHeader header = (LocationChooseHeader) Utility.findViewById(mRootView, R.id.locationChooseHeader);
        if (header.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
            int margin = (int) getResources().getDimension(R.dimen.dime_fifty);
            layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, layoutParams.bottomMargin);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        hadInvokeUrl = false;
        if (getActivity() != null) {
            if (loginBroadcast != null) {
                getActivity().unregisterReceiver(loginBroadcast);
            }
        }
        loginBroadcast = null;
        beforePauseIsLogin = false;
        tempBeforePauseIsLogin = false;
        fragmentDataInvoker.destory();
        mWebBrowser.removeJavascriptInterface("mfsign");
        mWebBrowser.removeJavascriptInterface("android");
        super.onDestroy();
    }

    @Override
    public void userSignIn(IUserInfo userInfo) {
    }

    @Override
    public void userSignOut(Intent intent) {
        boolean flag = intent.getBooleanExtra("isFromNav", true);

        tempBeforePauseIsLogin = beforePauseIsLogin;
        delayLoginTag = false;
        beforePauseIsLogin = false;
        if (!flag) {
            firstPage = true;
        }
        isSameIdNavigate = false;
        onResultOrResumeHandle(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(FuwuChanged eventBean) {
        FuwuData data = eventBean.getData();
        if (!TextUtils.equals(locationUrl, data.url)) {
            locationUrl = data.url;
            mWebBrowser.loadUrl(locationUrl);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultOrResumeHandle(LoginEvent loginEvent) {
        isInvokedLogin = false;
        UserInfo info = UserInfo.getUserInfo(getActivity());
        if (needToken == 2) {
            if (tempBeforePauseIsLogin && !info.isLogin()) {//退出登录
                gogo(orginUrl);
                return;
            } else if (!tempBeforePauseIsLogin && info.isLogin()) {//登录成功
                gogo(orginUrl);
                return;
            } else if (firstPage && info.isLogin()) {
                gogo(orginUrl);
                return;
            }
        } else if (info.isLogin()) {
            mWebBrowser.reload();
        }
        super.onResultOrResumeHandle(loginEvent);
    }

    protected void gogo(String url) {
        // The contract parameters are added before the token check, so every branch works from the
        // same locationUrl.
        locationUrl = WebUrlContractParam.getContract(url, getActivity());
        if (needToken == 1) {
            // With needToken 1, flag makes getLoginInfo show the login dialog when the user is
            // logged out.
            flag = true;
            getLoginInfo();
        } else if (needToken == 2) {
            getLoginInfo();
        } else {
            if (!TextUtils.isEmpty(locationUrl)) {
                mWebBrowser.clearHistory();
                // A stored non-empty "fuwuUrl" takes precedence over the catalog URL.
                if (!TextUtils.isEmpty(sharedPreferencesCache.getString("fuwuUrl"))) {

                    locationUrl = sharedPreferencesCache.getString("fuwuUrl");
                }

                mWebBrowser.loadUrl(locationUrl);
            }

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
                String id = data.getStringExtra("id");
                // Request 999 returns an id, and a match with this fragment's TagID makes
                // getLoginInfo open new pages.
                isSameIdNavigate = FGTag.TagID.equals(id);

            }
        }
        if (data != null && requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);

        }
    }

    /**
     * Handles the catalog URL response. On success it re-enters first-page mode, shows or hides
     * the float buttons, and when "url" is present stores it as locationUrl, orginUrl and
     * beginUrl, stores "tag" as needToken (default 0) and calls gogo.
     */
    class UrlDataCallback implements DataInvokeCallBack<BaseMessageReciver> {
        @Override
        public void success(BaseMessageReciver data) {
            Log.d(TAG, "" + data);
            if (data.state) {
                firstPage = true;
                JSONObject jsonObject = data.orginData.optJSONObject("data");
                if (FloatButtonGroup.haveFloatField(jsonObject)) {
                    initFloatWin(jsonObject);
                } else {
                    hideFloatWin();
                }
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("url"))) {

                    locationUrl = jsonObject.optString("url");
                    orginUrl = locationUrl;
                    needToken = jsonObject.optInt("tag", 0);
                    beginUrl = locationUrl;
                    gogo(locationUrl);
                }

                // Re-applies the hidden state when the response arrives while the fragment is
                // hidden.
                if (isHidden()) {
                    onHiddenChanged(true);
                }

            } else {
                if (fragmentDataInvoker.isDisposed()) {
                    return;
                }
                // Lets a later choosed() repeat the request, unless the invoker was already
                // destroyed.
                hadInvokeUrl = false;
            }
        }

        @Override
        public void fault(Object error) {
            if (fragmentDataInvoker.isDisposed()) {
                return;
            }
            hadInvokeUrl = false;
        }
    }

}
