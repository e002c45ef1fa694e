/*
 * Retrofit declarations for two POST collection endpoints, each sending a CollectionBody as the
 * request body and emitting the reply as a JSONObject through RxJava.
 */
package com.fenralia.app.reslib.util.collect

import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface Api {
    //调用收集接口进行搜索收集
    @POST("/datacollector/collector/search")
    fun collectSearch(@Body body: CollectionBody): Observable<JSONObject>

    //调用收集接口进行行为收集
    @POST("/datacollector/collector/behavior")
    fun collectBehavior(@Body body: CollectionBody): Observable<JSONObject>
}
