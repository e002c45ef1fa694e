/*
 * Declares the Retrofit endpoints of the app server, each method turning its arguments into one
 * HTTP request. @Query arguments go into the URL, @Field and @FieldMap arguments go into a
 * form-encoded body, @Path arguments fill the braces in the path, and @Header adds a request
 * header. Only getCmsNewsList returns a Call, which sends nothing until execute or enqueue is
 * called; the rest return an RxJava Observable, which sends its request once subscribed. Deletions
 * reach the server as POST requests carrying a "_method" value, either as a form field or fixed in
 * the path string.
 */
package com.fenralia.app.reslib.util;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import org.json.JSONObject;

/**
 * The app server's API (Retrofit), reached through DataInvokeUtil.getLanmeLorApi(). Every answer
 * is a JSON object {state, message, data}; lists carry data.meta and data.paging.
 */
public interface LanmeLorApi {
    // ---- content ----
    @GET("api/content/article-cms")
    Call<JSONObject> getCmsNewsList(@Query("publish_start_time") String publishStartTime,
                                    @Query("publish_end_time") String publishEndTime,
                                    @Query("order_field") String orderField,
                                    @Query("order_direction") String orderDirection,
                                    @Query("is_24_hot") int is24Hot,
                                    @Query("perPage") int perPage,
                                    @Query("page") int page);

    /**
     * The component id is placed in the path, so a value such as "12" requests api/components/12.
     */
    @GET("api/components/{id}")
    Observable<JSONObject> getComponentList(@Path("id") String componentId);

    @GET("api/comments/hot")
    Observable<JSONObject> getHotCommentList(@QueryMap Map<String, Object> params);

    /**
     * The edition query is built entirely by the caller's map.
     */
    @GET("api/paper/edition")
    Observable<JSONObject> getZaoWanBao(@QueryMap Map<String, Object> params);

    /**
     * Shares the map-based style of getZaoWanBao but targets the article list of an edition.
     */
    @GET("api/paper/articles")
    Observable<JSONObject> getPaperList(@QueryMap Map<String, Object> params);

    @GET("api/reward/people")
    Observable<JSONObject> getGivenMoneyPeople(@Query("type") int type, @Query("cps_id") String cpsId);

    // ---- search ----
    @GET("api/search")
    Observable<JSONObject> searchNews(@Query("keyword") String keyword, @Query("page") int page,
                                      @Query("perPage") int perPage, @Query("spider_userid") String spiderUserid);

    /**
     * Same request as the four-argument searchNews with spider_userid left out; calling that
     * overload with a null spiderUserid yields the same URL.
     */
    @GET("api/search")
    Observable<JSONObject> searchNews(@Query("keyword") String keyword, @Query("page") int page,
                                      @Query("perPage") int perPage);

    /**
     * Uses the same keyword and paging parameters as searchNews but a separate path for app
     * results.
     */
    @GET("api/search/apps")
    Observable<JSONObject> searchApp(@Query("keyword") String keyword, @Query("page") int page,
                                     @Query("perPage") int perPage);

    /**
     * Same path as searchNews, so only the map's contents tell this search apart.
     */
    @GET("api/search")
    Observable<JSONObject> getSpiderArticle(@QueryMap Map<String, Object> params);

    /**
     * Also hits api/search; the map must carry every parameter, including paging.
     */
    @GET("api/search")
    Observable<JSONObject> getSearchByes(@QueryMap Map<String, Object> params);

    // ---- collections ----
    @GET("api/collections")
    Observable<JSONObject> getCollectionList(@Query("user_id") String userid, @Query("page") int page,
                                             @Query("perPage") int perPage, @Query("title") String keyword);

    /**
     * Asks whether the item given by source and source_id is already collected by the user.
     */
    @GET("api/collections/status")
    Observable<JSONObject> isCollection(@Query("user_id") String userid, @Query("source") int source,
                                        @Query("source_id") String sourceId);

    /**
     * Eight form fields make up the body; a null String argument leaves its field out.
     */
    @FormUrlEncoded
    @POST("api/collections")
    Observable<JSONObject> toCollection(@Field("user_id") String userid, @Field("logo") String logo,
                                        @Field("source") int source, @Field("source_id") String sourceId,
                                        @Field("summary") String summary, @Field("title") String title,
                                        @Field("type") int type, @Field("url") String url);

    /**
     * Same request as the eight-argument toCollection with an extra note field.
     */
    @FormUrlEncoded
    @POST("api/collections")
    Observable<JSONObject> toCollection(@Field("user_id") String userid, @Field("logo") String logo,
                                        @Field("source") int source, @Field("source_id") String sourceId,
                                        @Field("summary") String summary, @Field("title") String title,
                                        @Field("type") int type, @Field("url") String url,
                                        @Field("note") String note);

    /** method is the "_method" override ("DELETE"). */
    @FormUrlEncoded
    @POST("api/collections/{id}")
    Observable<JSONObject> deleteCollection(@Path("id") int id, @Field("user_id") String userid,
                                            @Field("_method") String method);

    /** ids: "id1,id2"; isClear 1 removes all of the user's collections. */
    @FormUrlEncoded
    @POST("api/collections")
    Observable<JSONObject> deleteCollections(@Field("user_id") String userid, @Field("_method") String method,
                                             @Field("ids") String ids, @Field("is_clear") int isClear);

    // ---- browse history ----
    @FormUrlEncoded
    @POST("api/history")
    Observable<JSONObject> addHistory(@Header("token") String token, @FieldMap Map<String, Object> params);

    /**
     * Unlike addHistory, the paging and filter values travel as query parameters, while the token
     * still goes in a header.
     */
    @GET("api/history")
    Observable<JSONObject> getHistoryList(@Header("token") String token, @QueryMap Map<String, Object> params);

    /** ids: "id1,id2" */
    @FormUrlEncoded
    @POST("api/history/{ids}?_method=DELETE")
    Observable<JSONObject> deleteHistory(@Path("ids") String ids, @FieldMap Map<String, Object> params);

    /**
     * The DELETE override sits in the fixed query string, so the map only has to supply the body
     * fields.
     */
    @FormUrlEncoded
    @POST("api/history?_method=DELETE")
    Observable<JSONObject> cleanHistory(@FieldMap Map<String, Object> params);

    // ---- account pages and log-off ----
    @GET("api/integral/guide")
    Observable<JSONObject> getGuide();

    /**
     * Takes no arguments; the page content comes back in the JSON answer.
     */
    @GET("api/pages/privacy")
    Observable<JSONObject> getPrivacyPolicy();

    /**
     * Shares its path with getLogoutIllustrate, so both return the same page.
     */
    @GET("api/pages/account_log_off")
    Observable<JSONObject> getLogoffAccount();

    /**
     * Same request as getLogoffAccount under another name.
     */
    @GET("api/pages/account_log_off")
    Observable<JSONObject> getLogoutIllustrate();

    /**
     * The user id fills the path and the map supplies the form fields of the request.
     */
    @FormUrlEncoded
    @POST("api/user/{id}/logoff")
    Observable<JSONObject> postLogoff(@Path("id") String userid, @FieldMap Map<String, Object> params);

    // ---- politics, self-media ----
    @GET("api/politics/mine")
    Observable<JSONObject> getMyPoliticsList(@Query("user_id") String userid, @Query("status") String status,
                                             @Query("page") int page, @Query("perPage") int perPage,
                                             @Query("keyword") String keyword, @Query("politics_type") int politicsType);

    /**
     * Here the token travels as a query parameter rather than the header used by the history
     * calls.
     */
    @GET("api/authors/{id}")
    Observable<JSONObject> getSelfMediaNumberInfo(@Path("id") String authorId, @Query("token") String token);

    /**
     * Paging is sent as numbers, as with the other list calls in this interface.
     */
    @GET("api/follows")
    Observable<JSONObject> getMyAttentionPublicNumberList(@Query("token") String token, @Query("page") int page,
                                                          @Query("perPage") int perPage);

    /**
     * page and perPage are Strings in this method, so callers pass text such as "1" and "20"; null
     * name or tagIds drop those filters.
     */
    @GET("api/authors")
    Observable<JSONObject> searchPublicNumber(@Query("token") String token, @Query("page") String page,
                                              @Query("perPage") String perPage, @Query("name") String name,
                                              @Query("tag_ids") String tagIds);

    /**
     * Returns the tag list that supplies values for searchPublicNumber's tag_ids.
     */
    @GET("api/authors/tags")
    Observable<JSONObject> getPublicNumberType(@Query("token") String token, @Query("user_id") String userid,
                                               @Query("navigate_id") String navigateId);

    /** data.isAttention: the state after the call. */
    @FormUrlEncoded
    @POST("api/follows/{id}")
    Observable<JSONObject> attention(@Path("id") String authorId, @Field("token") String token);

    /** method is the "_method" override ("DELETE"). */
    @FormUrlEncoded
    @POST("api/follows/{id}")
    Observable<JSONObject> unAttention(@Path("id") String authorId, @Field("token") String token,
                                       @Field("_method") String method);

    /** One politics item with its handling steps and replies. */
    @GET("api/politics/{id}")
    Observable<JSONObject> getPoliticsDetail(@Path("id") long id);

    /** The publisher's rating (1..5) of the reply to a politics item. */
    @FormUrlEncoded
    @POST("api/politics/{id}/score")
    Observable<JSONObject> scorePolitics(@Path("id") long id, @Field("user_id") String userid, @Field("score") int score);

    /** A new politics message: user_id, title, content, anonymity, politics_type, catalog_id, department. */
    @FormUrlEncoded
    @POST("api/politics")
    Observable<JSONObject> addPolitics(@FieldMap Map<String, Object> fields);
}
