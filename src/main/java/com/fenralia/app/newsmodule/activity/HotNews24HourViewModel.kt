/*
 * Holds the 24-hour hot list query in cmsNewsListBody and publishes each fetched page through
 * liveData. refresh resets the page to 1 and loadMore advances it by one. Both then call
 * getNewsListData, which passes the body's fields to getCmsNewsList and parses the JSON response
 * into ArticleListData. A failed call posts null instead.
 */
package com.fenralia.app.newsmodule.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.newsmodule.fragment.baoliao.api.CmsNewsListBody
import com.fenralia.app.reslib.util.DataInvokeUtil
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HotNews24HourViewModel : ViewModel() {

    val cmsNewsListBody = CmsNewsListBody()

    val liveData = MutableLiveData<ArticleListData?>()

    fun refresh() {
        cmsNewsListBody.page = 1
        getNewsListData()
    }

    fun loadMore() {
        // The page is incremented before the request is sent, so on page 3 this asks for page 4.
        cmsNewsListBody.page = cmsNewsListBody.page + 1
        getNewsListData()
    }

    private fun getNewsListData() {
        DataInvokeUtil.getLanmeLorApi().getCmsNewsList(
            cmsNewsListBody.publish_start_time,
            cmsNewsListBody.publish_end_time,
            cmsNewsListBody.order_field,
            cmsNewsListBody.order_direction,
            cmsNewsListBody.is_24_hot,
            cmsNewsListBody.perPage,
            cmsNewsListBody.page
        ).enqueue(object : Callback<JSONObject> {
            override fun onResponse(call: Call<JSONObject>?, response: Response<JSONObject>?) {
                val data = ArticleListData()
                data.readFromJson(response?.body())
                // postValue can be called from any thread, and observers receive the value on the
                // main thread.
                liveData.postValue(data)
            }

            override fun onFailure(call: Call<JSONObject>?, t: Throwable?) {
                // Null tells observers the call failed, as distinct from an empty parsed result.
                liveData.postValue(null)
            }

        })
    }
}
