/*
 * Exposes the video upload endpoint on the vms host named in the server config. The multipart
 * helpers delegate to CMSApi, so video and image uploads build their parts the same way.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.net.AppfacUserSDK;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * The video service (vms host of the server config): video upload.
 */
public class VMSApi {

    public interface VmsVideoApi {
        /** url: the upload servlet, relative to the vms host. */
        @Multipart
        @POST
        Call<SubmitVideoReturnData> uploadVideo(@Url String url, @PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);
    }

    public static VmsVideoApi getVmsVideoApi() {
        // The vms host is read from the application's server config on every call, and a proxy is
        // made from the Retrofit instance that DataInvokeUtil returns for it.
        String vms = AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).vms;
        return DataInvokeUtil.getRetrofit(vms).create(VmsVideoApi.class);
    }

    /**
     * Null becomes an empty text body, as in CMSApi.
     */
    public static RequestBody convertToRequestBody(String value) {
        return CMSApi.convertToRequestBody(value);
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        return CMSApi.filesToMultipartBodyParts(files);
    }
}
