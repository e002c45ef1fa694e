/*
 * Searches points of interest by keyword inside the user's current city with TencentSearch. It
 * uses the city held in AppFactoryGlobalConfig.locationAddress and reports the result list or a
 * failure message to an onLocationListener. The search is asynchronous, so results arrive later
 * through an HttpResponseListener.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jeremyliao.liveeventbus.utils.AppUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

public class LocationUtils {


    public static void searchPoi(Context context, String keyword, final int  pageIndex, final onLocationListener listener) {

        // Without a known city no search is made; a null listener is tolerated here.
        if (AppFactoryGlobalConfig.locationAddress == null || TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress.city)){
            if (listener!= null){
                listener.onFailed("");
            }
            return;
        }

        TencentSearch tencentSearch = new TencentSearch(context);

        // 限制关键词返回结果的匹配城市
        SearchParam.Region boundaryRegion = new SearchParam.Region(
                AppFactoryGlobalConfig.locationAddress.city).autoExtend(false);

        SearchParam searchParam = new SearchParam(keyword, boundaryRegion);

        // Callers count pages from zero: pageIndex 0 is sent as page 1, and 1 as page 2.
        searchParam.pageIndex(pageIndex + 1);


        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

                // The response text is shown in a toast on the application context and is also
                // passed to the listener.
                Toast.makeText(context.getApplicationContext(), responseString, Toast.LENGTH_LONG).show();
                if (listener != null) {
                    listener.onFailed(responseString);
                }
            }

            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                if (object == null) {

                    listener.onFailed("");
                    return;
                }
                // A non-null success object is cast to SearchResultObject; a null data list counts
                // as a failure.
                SearchResultObject searchObject = (SearchResultObject) object;
                if (searchObject.data == null) {
                    if (listener != null) {
                        listener.onFailed("");
                    }
                    return;

                }

                // The listener gets the library's result list directly; each entry's title and
                // address are then logged.
                listener.onSuccess(searchObject.data);

                for (SearchResultObject.SearchResultData data : searchObject.data) {
                    Log.e("SearchDemo", "title:" + data.title + ";" + data.address);
                }
            }

        });
    }

    public interface onLocationListener {

        void onSuccess(List<SearchResultObject.SearchResultData> mLiveInfo);

        void onFailed(String msg);
    }
}
