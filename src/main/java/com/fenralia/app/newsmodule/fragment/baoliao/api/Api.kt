/*
 * Declares the Retrofit endpoints for the news list, the assist action and the recommendation
 * list. Each call returns an RxJava Observable of a raw JSONObject, produced by the converter that
 * NewCMSApi registers.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.AssistBody
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.RecommendReqBody
import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface Api {
    /**
     * Only page has no default, so callers can pass just the page number. Empty strings are still
     * sent as empty query values, and is_24_hot and perPage default to 1 and 20.
     */
    @GET("/api/content/article-cms")
    fun getCmsNewsList(
            @Query("publish_start_time")
            publish_start_time: String = "",
            @Query("publish_end_time")
            publish_end_time: String = "",
            @Query("order_field")
            order_field: String = "",
            @Query("order_direction")
            order_direction: String = "",
            @Query("is_24_hot")
            is_24_hot: Int = 1,
            @Query("perPage")
            perPage: Int = 20,
            @Query("page")
            page: Int,
    ): Observable<JSONObject>

    @POST("/api/interactionAssist/assist")
    fun assist(@Body body: AssistBody): Observable<JSONObject>

    @POST("/api/article/getNxRecommendArticleList")
    fun getRecommend(@Body body: RecommendReqBody): Observable<JSONObject>
}
