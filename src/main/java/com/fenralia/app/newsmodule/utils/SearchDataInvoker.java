/*
 * Runs news, app, article and mixed searches and keeps a local search history. The history is a
 * JSON object {"data":[...]} in a text file: saveSeachData appends new unique terms,
 * getSearchHistory returns the last ten, and clearSearchHistory empties the file. search and
 * getSearchHot go through the inherited dataReciver, built in the constructor from the caller's
 * callback. searchNewsAndApp, searchArticleListNew and searchByesList instead build RxJava
 * requests that report to a per-call callback, and each subscription is kept in
 * compositeDisposable so destory can cancel any still running. The short searchNewsAndApp
 * overload, searchArticleListNew and searchByesList first report a search behavior event through
 * updateSearch.
 */
package com.fenralia.app.newsmodule.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.HotSearchMsgReciver;
import com.fenralia.app.newsmodule.model.SearchAppResult;
import com.fenralia.app.newsmodule.model.SearchByesItemResult;
import com.fenralia.app.newsmodule.model.SearchHistoryItem;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.newsmodule.model.SearchSpiderArticleResult;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.collect.CollectTools;
import com.fenralia.app.reslib.util.collect.CollectionBody;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchDataInvoker extends BaseDataInvoker {

    private static final String TAG = "SearchDataInvoker";
    /**
     * Holds the most recent subscription. Each new search replaces the reference; every
     * subscription is also kept in compositeDisposable, which destory clears.
     */
    Disposable disposable;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    class SearchDataReciver extends BaseDataReciverHandler<SearchMsgReciver> {

        public SearchDataReciver(DataInvokeCallBack<SearchMsgReciver> callBack) {
            super(callBack);
        }
    }

    /**
     * File name of the history store, read and written under FileUtil.CONTENT.
     */
    protected final String SearchData = "sarch.txt";

    public SearchDataInvoker(DataInvokeCallBack<SearchMsgReciver> callBack) {
        // The receiver set here is the one search and getSearchHot hand to DataInvokeUtil, so both
        // deliver to this callback.
        dataReciver = new SearchDataReciver(callBack);
    }

    //获取搜索历史记录
    public List<SearchHistoryItem> getSearchHistory() {
        List<SearchHistoryItem> list = new ArrayList<>();
        try {
            // A missing or empty file yields an empty list. A malformed file, or one without a
            // "data" array (jsonArray is then null and length() throws), ends inside the try and
            // returns whatever was collected so far.
            String content = FileUtil.readTextFile(FileUtil.CONTENT + SearchData);
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!TextUtils.isEmpty(jsonArray.optString(i))) {
                        list.add(new SearchHistoryItem(jsonArray.optString(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entries are stored oldest first, so the tail holds the newest ten: with 13 entries this
        // returns subList(3, 13). The result is a view backed by list.
        if (list.size() > 10)
            return list.subList(list.size() - 10, list.size());
        return list;
    }

    /**
     * @param searchText 保存的text
     */
    public void saveSeachData(String searchText) {
        try {
            String content = FileUtil.readTextFile(FileUtil.CONTENT + SearchData);
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An existing term returns without writing, so it keeps its old position
                    // instead of moving to the end.
                    if (searchText.equals(jsonArray.optString(i))) {
                        return;
                    }
                }
                // New terms go to the end, which is why getSearchHistory takes the last ten.
                jsonArray.put(searchText);
                FileUtil.saveData(jsonObject.toString(), FileUtil.CONTENT, SearchData);
            } else {
                // No stored content, whether the file is missing or was emptied by
                // clearSearchHistory, starts a fresh {"data":[term]} object.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(searchText);
                jsonObject.put("data", jsonArray);
                FileUtil.saveData(jsonObject.toString(), FileUtil.CONTENT, SearchData);
            }

        } catch (Exception e) {
            // Any read, parse or write error is only printed, and the term is then not saved.
            e.printStackTrace();
        }


    }

    //清楚搜索历史
    public void clearSearchHistory() {
        // Both readers treat an empty file as no history.
        FileUtil.saveData("", FileUtil.CONTENT, SearchData);
    }


    //一次搜索请求
    public void search(String keyword, int perpage, int page) {
        // The response is parsed into a SearchMsgReciver and delivered through dataReciver to the
        // constructor's callback.
        DataInvokeUtil.searchNews(keyword, perpage, page, dataReciver, new SearchMsgReciver());
    }

    //获取热搜词汇
    public void getSearchHot(int hottype) {
        String type = "";
        // Maps the constants to the server's type value: HOT_NEWS (2) sends "2", HOT_WORDS (1)
        // sends "1", and HOT_BOTH (-1) or any other value sends an empty type.
        switch (hottype) {
            case HOT_NEWS:
                type = "2";
                break;
            case HOT_WORDS:
                type = "1";
                break;
            case HOT_BOTH:
                type = "";
                break;
            default:
                type = "";
                break;
        }
        DataInvokeUtil.hotSearch(type, dataReciver, new HotSearchMsgReciver());
    }

    public final static int HOT_BOTH = -1;
    public final static int HOT_NEWS = 2;
    public final static int HOT_WORDS = 1;


    /**
     * Records the search first, then delegates with spider_userid null so the news request uses
     * the three-argument searchNews.
     */
    public void searchNewsAndApp(String keyWord, int page, int perpage, boolean isSearchNews, boolean isSearchApp, SearchCallBack callBack) {
        // 记录搜索行为
        updateSearch(keyWord);
        searchNewsAndApp(keyWord, page, perpage, isSearchNews, isSearchApp, callBack, null);
    }

    @SuppressLint("CheckResult")
    public void searchNewsAndApp(String keyWord, int page, int perpage, boolean isSearchNews, boolean isSearchApp, SearchCallBack callBack, String spider_userid) {
        // If neither flag is set, no observable is built, no branch below runs, and the callback
        // is never called.
        Class<SearchAppResult> searchAppResultClass = SearchAppResult.class;

        Observable<JSONObject> jsonObjectObservable = null;
        Observable<SearchAppResult> searchAppResultObservable = null;

        // 获取新闻列表
        if (isSearchNews) {
            // 获取文章列表
            if (spider_userid != null) {
                // A non-null spider_userid selects the searchNews overload that sends it; an empty
                // string still counts as set here.
                jsonObjectObservable = DataInvokeUtil
                    .getLanmeLorApi()
                    .searchNews(keyWord, page, perpage, spider_userid)
                    .compose(RxUtils.schedulersTransformer());
            } else {
                jsonObjectObservable = DataInvokeUtil
                    .getLanmeLorApi()
                    .searchNews(keyWord, page, perpage)
                    .compose(RxUtils.schedulersTransformer());
            }

        }
        // 获取应用搜索结果
        if (isSearchApp) {
            // The app search ignores page and perpage and always asks for page 1 with 3 results.
            searchAppResultObservable = DataInvokeUtil.getLanmeLorApi()
                .searchApp(keyWord, 1, 3)
                .compose(TransUtils.fastJSonTransform(searchAppResultClass))
                .compose(RxUtils.schedulersTransformer());
        }

        // 异常
        Consumer<Throwable> consumerFail = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Shared by every branch below: an error in any request reports only fault(), with
                // no partial data.
                if(callBack != null){
                    callBack.fault();
                }
            }
        };

        // ==== 根据是否都获取数据，组装结果
        if(jsonObjectObservable != null && searchAppResultObservable != null){
            // 都不空，则执行zip
            disposable = jsonObjectObservable.zipWith(
                searchAppResultObservable,
                new BiFunction<JSONObject, SearchAppResult, Pair<SearchMsgReciver, SearchAppResult>>() {
                    // zipWith waits for one emission from each request and pairs them, so both
                    // results arrive in a single callback. If either request fails, the pair fails
                    // and fault() is called even when the other request succeeded.
                    @Override
                    public Pair<SearchMsgReciver, SearchAppResult> apply(JSONObject jsonObject, SearchAppResult searchAppResult) throws Exception {
                        Log.w("APPTAG", ""+jsonObject);
                        SearchMsgReciver reciver = new SearchMsgReciver();
                        reciver.readFromJson(jsonObject);
                        return Pair.create(reciver, searchAppResult);
                    }
                }).subscribe(new Consumer<Pair<SearchMsgReciver, SearchAppResult>>() {
                @Override
                public void accept(Pair<SearchMsgReciver, SearchAppResult> searchMsgReciverSearchAppResultPair) throws Exception {
                    Log.w("APPTAG", ""+searchMsgReciverSearchAppResultPair);

                    if(callBack != null){
                        callBack.resultData(searchMsgReciverSearchAppResultPair.first,searchMsgReciverSearchAppResultPair.second);
                    }
                }
            }, consumerFail);
            // Stored so destory can dispose it even after a later search overwrites disposable.
            compositeDisposable.add(disposable);
        }else if(jsonObjectObservable != null){

            disposable = jsonObjectObservable
                .map(new Function<JSONObject, SearchMsgReciver>() {
                    @Override
                    public SearchMsgReciver apply(JSONObject jsonObject) throws Exception {
                        SearchMsgReciver reciver = new SearchMsgReciver();
                        reciver.readFromJson(jsonObject);
                        return reciver;
                    }
                })
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<SearchMsgReciver>() {
                    @Override
                    public void accept(SearchMsgReciver searchAppResult) throws Exception {
                        Log.w("APPTAG", ""+searchAppResult);
                        if(callBack != null){
                            // The app half is null because only news was requested.
                            callBack.resultData(searchAppResult,null);
                        }
                    }
                }, consumerFail);
            compositeDisposable.add(disposable);
        }else if(searchAppResultObservable != null){
            disposable = searchAppResultObservable
                .subscribe(new Consumer<SearchAppResult>() {
                    @Override
                    public void accept(SearchAppResult searchAppResult) throws Exception {
                        Log.w("APPTAG", ""+searchAppResult);
                        if(callBack != null){
                            // The news half is null because only apps were requested.
                            callBack.resultData(null,searchAppResult);
                        }
                    }
                }, consumerFail);
            compositeDisposable.add(disposable);
        }

    }

    /**
     * resultData receives null for whichever half was not requested; fault carries no error
     * detail.
     */
    public interface SearchCallBack{
        void resultData(SearchMsgReciver searchMsgReciver, SearchAppResult searchAppResult);
        void fault();
    }

    public interface SearchSpiderCallback{
        void onSuccess(SearchSpiderArticleResult searchSpiderArticleResult);
        void onError();
    }

    /**
     * 搜索正文列表(新接口)
     * @param keyWord
     * @param page
     * @param perpage
     * @param searchCallBack
     */
    public void searchArticleListNew(String keyWord, String spider_userid, int page, int perpage, SearchSpiderCallback searchCallBack) {
        // 记录搜索行为
        updateSearch(keyWord);

        // spider_userid is sent only when non-empty, and the page size goes under the key
        // "perPage".
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyWord);
        if(!TextUtils.isEmpty(spider_userid)){
            map.put("spider_userid", spider_userid);
        }
        map.put("perPage", perpage);
        map.put("page", page);

        Observable<SearchSpiderArticleResult> searchSpiderArticleResultObservable =
            DataInvokeUtil.getLanmeLorApi()
                .getSpiderArticle(map)
                .compose(TransUtils.fastJSonTransform(SearchSpiderArticleResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer<Throwable> failConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(searchCallBack != null) searchCallBack.onError();
            }
        };

        if(searchSpiderArticleResultObservable != null){
            Log.e("articleObj",searchSpiderArticleResultObservable.toString());
            // This method and searchByesList always issue their request and report through their
            // own onSuccess or onError, with no second request to combine.
            disposable = searchSpiderArticleResultObservable
                .subscribe(new Consumer<SearchSpiderArticleResult>() {
                    @Override
                    public void accept(SearchSpiderArticleResult searchSpiderArticleResult) throws Exception {
                        Log.w("APPTAG", ""+searchSpiderArticleResult);
                        if(searchCallBack != null){
                            searchCallBack.onSuccess(searchSpiderArticleResult);
                        }
                    }
                }, failConsumer);
            compositeDisposable.add(disposable);
        }
    }

    public interface SearchByesCallback {
        void onSuccess(SearchByesItemResult searchSpiderArticleResult);

        void onError();
    }

    /**
     * 搜索列表(新接口)
     *
     */
    public void searchByesList(String keyWord, String type, int page, int perpage, SearchByesCallback searchCallBack) {
        // 记录搜索行为
        updateSearch(keyWord);

        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyWord);
        if (!TextUtils.isEmpty(type)) {
            // search_type is left out when type is null or empty.
            map.put("search_type", type);
        }
        map.put("perPage", perpage);
        map.put("page", page);
        // statue is always sent as 0 alongside the paging values.
        map.put("statue", 0);

        Observable<SearchByesItemResult> searchByesItemResultObservable =
                DataInvokeUtil.getLanmeLorApi()
                        .getSearchByes(map)
                        .compose(TransUtils.fastJSonTransform(SearchByesItemResult.class))
                        .compose(RxUtils.schedulersTransformer());

        Consumer<Throwable> failConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) searchCallBack.onError();
            }
        };

        if (searchByesItemResultObservable != null) {
            Log.e("articleObj", searchByesItemResultObservable.toString());
            disposable = searchByesItemResultObservable
                    .subscribe(new Consumer<SearchByesItemResult>() {
                        @Override
                        public void accept(SearchByesItemResult searchByesItemResult) throws Exception {
                            Log.w("APPTAG", "" + searchByesItemResult);
                            if (searchCallBack != null) {
                                searchCallBack.onSuccess(searchByesItemResult);
                            }
                        }
                    }, failConsumer);
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void destory() {
        // Base cleanup runs first, then all stored subscriptions are disposed.
        super.destory();

        if(disposable != null) disposable.dispose();
        // clear disposes every subscription in the container, not only the latest one held in
        // disposable. Unlike dispose, it leaves the container usable for later searches.
        compositeDisposable.clear();
    }

    /**
     * 更新行为数据
     */
    private void updateSearch(String action_value) {
        // 加入行为接口
        CollectionBody collectionBody = new CollectionBody(AppDoSomething.doSomething.getApp());
        // Reports the search term as a behavior event using the application from AppDoSomething.
        // It runs before the search request and its result is only logged, so a failed report
        // never affects the search, and a failed search is still recorded.
        collectionBody.biz_item_id = "search";
        collectionBody.item_type = "search";
        collectionBody.action_type = "search";
        collectionBody.action_value = action_value;
        CollectTools.Companion.collectBehavior(
            AppDoSomething.doSomething.getApp(),
            collectionBody,
            new CollectTools.OnCollectListener() {
                @Override
                public void onSuccess(String response) {
                    Log.e(TAG, "new collect:" + response);
                }
                @Override
                public void onFail() {
                    Log.e(TAG, "new collect: failed");
                }
            });
    }
}
