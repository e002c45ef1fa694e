/*
 * Declares the Retrofit endpoints for reports and two helpers that build multipart pieces for
 * them. getBlApi makes a BlApi proxy from the Retrofit instance DataInvokeUtil returns, and it
 * does so on every call. convertToRequestBody wraps text values for the @PartMap of uploadImg, and
 * filesToMultipartBodyParts turns files into its @Part list. VMSApi reuses both helpers for video
 * upload.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.BaoLiaoDetailReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The reports (爆料) API of the CMS: catalogs, image upload, publishing a report and the user's own
 * reports. Served by the app server (DataInvokeUtil's address).
 */
public class CMSApi {

    /**
     * Each method returns a Call, which the caller executes or enqueues itself.
     */
    public interface BlApi {
        @GET("api/revelation/catalogs")
        Call<CatalogListBeen> getRevelationCatalogList(@Query("TenantID") String tenantId, @Query("type") int type);

        /**
         * The field map holds names and text bodies made by convertToRequestBody, and the files
         * come from filesToMultipartBodyParts.
         */
        @Multipart
        @POST("api/revelation/upload")
        Call<SubmitImageReturnData> uploadImg(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

        /**
         * Each argument is sent as a form field of exactly its annotated name, and Retrofit leaves
         * out any field whose value is null.
         */
        @FormUrlEncoded
        @POST("api/revelation")
        Call<SubmitRevelationReturnData> addRevelation(@Field("TenantID") String tenantId, @Field("catalogId") String catalogId,
                                                       @Field("content") String content, @Field("isAnonymous") String isAnonymous,
                                                       @Field("nickName") String nickName, @Field("author") String author,
                                                       @Field("resources") String resources, @Field("source") String source,
                                                       @Field("type") String type, @Field("mobile") String mobile,
                                                       @Field("avatar") String avatar, @Field("email") String email,
                                                       @Field("platform") String platform, @Field("address") String address,
                                                       @Field("isTop") String isTop, @Field("contact") String contact,
                                                       @Field("status") String status, @Field("title") String title,
                                                       @Field("userId") String userId, @Field("location") String location,
                                                       @Field("latitude") String latitude, @Field("longitude") String longitude);

        /**
         * The id is placed in the path; id 42 requests api/revelation/42.
         */
        @GET("api/revelation/{id}")
        Call<BaoLiaoDetailReturnData> getRevelation(@Path("id") long id);

        /**
         * One page of the user's own reports, filtered by the status and type strings;
         * MySmallVideoListActivity-style tabs differ only in these values.
         */
        @GET("api/revelation/mine")
        Call<SmallVideoListReturnData> getMySmallVideoList(@Query("TenantID") String tenantId, @Query("userId") String userId,
                                                           @Query("status") String status, @Query("type") String type,
                                                           @Query("page") int page, @Query("perPage") int perPage);
    }

    /**
     * A new proxy is created on each call, so callers may keep the one they get.
     */
    public static BlApi getBlApi() {
        return DataInvokeUtil.getRetrofit().create(BlApi.class);
    }

    public static RequestBody convertToRequestBody(String value) {
        // Null becomes an empty plain-text body, so a part map never holds a null entry.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /** Each file as a "file" part. */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Every part is named "file" and carries the file's own name with a generic binary type;
        // an empty list gives no parts.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        return parts;
    }
}
