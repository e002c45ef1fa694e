/*
 * Lets the user publish a short video with a title, a location and a cover image, sending
 * everything to the revelation backend. onCreate reads the video path from the launching intent
 * and saves the first frame as a cover file. It also starts the catalog request that supplies
 * catalogId. Picking a video (request 1 or 2) or a cover image (request 3) runs the MediaStore
 * lookup on a background thread and pushes preview updates back to the UI thread. Each submit tap
 * uploads the cover image and the video in parallel; each success stores a ResourceMode and raises
 * its flag, and whichever callback finishes second calls submitAll to post the article.
 */
package com.fenralia.app.newsmodule.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cc.cloudist.acplibrary.ACProgressFlower

import com.alibaba.fastjson.JSON
import com.baidu.mapapi.search.core.PoiInfo
import com.bumptech.glide.Glide
import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ResourceMode
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData
import com.fenralia.app.newsmodule.model.JSImgItem
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.qmuiteam.qmui.layout.QMUIButton

import java.io.File

import org.jetbrains.anko.doAsync
import org.json.JSONArray

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds all upload state in mutable fields that are shared between the click handlers, the
 * background queries and the Retrofit callbacks.
 */
class PublishSmallVideoActivity : BaseBackActivity() {
    /**
     * Supplies the fixed top bar colour that the base back-activity uses for this screen.
     */
    override fun getContent_show_top_color(): String {
        return "#333333"
    }
    /**
     * Local file path of the video to upload. onCreate sets it from the intent extra, and
     * queryVideoInfo replaces it when another video is picked.
     */
    private var videoPath:String? = null
    /**
     * First frame of the current video, used as the in-memory preview.
     */
    private var thumbnails: Bitmap? = null
    /**
     * Place chosen in BaoLiaoLocationActivity. When set, its coordinates win over the global
     * latitude and longitude in submitAll.
     */
    private var poiInfo:PoiInfo? = null;
    /**
     * File sent as the cover image: either the saved first frame or the path of an image the user
     * picked.
     */
    private var thumbnailPath:String? = null;
    /**
     * Id of the first catalog from getCatalog. It stays null until that response arrives, and
     * submitAll stops with a toast while it is empty.
     */
    private var catalogId:String? = null
    private var dialog:ACProgressFlower? = null
    /**
     * Uploaded resources, one entry with type 1 for the image and one with type 2 for the video.
     * Their order follows whichever upload finishes first, and the list is cleared on each submit
     * tap.
     */
    private var resourceModes:MutableList<ResourceMode> = mutableListOf()
    /**
     * imageOk and videoOk both have to be true before submitAll runs; each submit tap resets them.
     */
    private var imageOk:Boolean = false
    private var videoOk:Boolean = false
    /**
     * Counts submit taps. Each upload captures the current value, and callbacks whose captured
     * value differs are ignored. Example: a tap gives 1, a second tap gives 2 before the first
     * image reply returns; that reply sees 1 != 2 and returns without touching resourceModes.
     */
    private var submitGeneration:Int = 0
    override fun getLayoutResID() = R.layout.apptxqcpublishsmallvideo
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setTiltle()
        findViewById<EditText>(R.id.editContent).setHorizontallyScrolling(false)
        // Spinner shown for the whole upload; every failure path and the final response dismiss
        // it.
        dialog = ACProgressFlower.Builder(this)
                .direction(100)
                .bgColor(0xFF555555.toInt())
                .bgAlpha(0.9f)
                .sizeRatio(0.2f)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build()


        // Prefills the location label with city plus district when a global address is known.
        // submitAll later sends this label text as the location.
        if (AppFactoryGlobalConfig.locationAddress != null) {
            findViewById<TextView>(R.id.location).text = "${AppFactoryGlobalConfig.locationAddress.city}${AppFactoryGlobalConfig.locationAddress.district}"
        }
        setTitle("发布")

        findViewById<QMUIButton>(R.id.submitForm).setRadius(resources.getDimensionPixelOffset(R.dimen.dimen2))
        // Opens a preview by wrapping thumbnailPath in a one-element JSON image array inside a
        // type-2 ArticleItem.
        findViewById<ImageView>(R.id.videoImage).setOnClickListener {
            val items = JSONArray()
            val  item = JSImgItem()
            item.src = thumbnailPath
            items.put(0,item.toJsonObject())
            val articleItem = ArticleItem()
            articleItem.image = items.toString()
            articleItem.type = 2
            NewsItemClickUtils.OpenItemNewsHandle(this, 2,  articleItem as Parcelable, CatalogItem(),0)
        }
        // Choosing a cover is only allowed once a video path exists; the pick returns with request
        // code 3.
        findViewById<TextView>(R.id.chooseVideoAlbum).setOnClickListener {
            if (TextUtils.isEmpty(videoPath)){
                ToastUtil.show(this,"请先选择一个视频")
            } else {
                val  intent = Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 3);
            }
        }
        // Both location triggers use request code 12358, which onActivityResult turns into
        // poiInfo.
        findViewById<TextView>(R.id.location).setOnClickListener {
            val  intent: Intent =  Intent(this,BaoLiaoLocationActivity::class.java)
            startActivityForResult(intent,12358)
        }
        findViewById<ImageView>(R.id.locationChoose).setOnClickListener {
            val  intent: Intent =  Intent(this,BaoLiaoLocationActivity::class.java)
            startActivityForResult(intent,12358)
        }
        getCatalog()

        // Bumps the generation and clears flags and resources before validation, so even a
        // rejected tap invalidates replies from any earlier upload.
        findViewById<QMUIButton>(R.id.submitForm).setOnClickListener {
            submitGeneration++
            videoOk = false
            imageOk = false
            resourceModes.clear()
            if(findViewById<EditText>(R.id.titleEdit).text?.length == 0){
                ToastUtil.show(this,"标题不能为空")
                return@setOnClickListener
            }
            // The summary field receives the title text, so the summary check below tests the
            // title's content.
            findViewById<EditText>(R.id.editContent).setText(findViewById<EditText>(R.id.titleEdit).text)
            if(findViewById<EditText>(R.id.editContent).text?.length == 0){
                ToastUtil.show(this,"简介不能为空")
                return@setOnClickListener
            }
            // Both uploads start at once; neither waits for the other.
            dialog?.show()
            uploadImage()
            uploadVideo()
        }

        // The video path comes from the extra "key_video_editer_path". The frame at time 0 is
        // written by BitmapUtil to a file named with the current milliseconds.
        videoPath = intent.getStringExtra("key_video_editer_path")
        var  media = MediaMetadataRetriever();
        media.setDataSource(videoPath);
        thumbnails = media.getFrameAtTime(0);
        thumbnailPath = BitmapUtil.saveMyBitmap(thumbnails,System.currentTimeMillis().toString())
        media.release();
        // A null thumbnailPath makes the File constructor throw NullPointerException, which is
        // caught and printed here, leaving the preview empty.
        try{
            var file = File(thumbnailPath);
            Glide.with(this).load(file).into(findViewById<ImageView>(R.id.videoImage))
        } catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Keeps the "n/60" counter in step with the title length, e.g. typing "abc" shows "3/60". The
     * 60 appears only in the label; no length limit is enforced here.
     */
    private fun setTiltle(){
        findViewById<EditText>(R.id.titleEdit).setHorizontallyScrolling(false)

        findViewById<EditText>(R.id.titleEdit).addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Null or empty text shows "0/60".
                    if (TextUtils.isEmpty(p0)) {
                        findViewById<TextView>(R.id.text_limit).text = "0/60"
                    } else {
                        findViewById<TextView>(R.id.text_limit).text = "" + p0?.length + "/60"
                    }


            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    /**
     * Adds nothing to the base behaviour.
     */
    override fun moreClicked() {
        super.moreClicked()
    }

    /**
     * Requests the catalog list for the tenant with the fixed argument 29. It keeps only the first
     * catalog's id, and only when returnCode is "0000" and the list is non-empty. A failure is
     * silent, so catalogId stays null and submitAll later reports the catalog error.
     */
    private fun getCatalog(){
        CMSApi.getBlApi().getRevelationCatalogList(this.getString(R.string.tenantid), 29).enqueue(object :Callback<CatalogListBeen>{
            override fun onResponse(call: Call<CatalogListBeen>, response: Response<CatalogListBeen>?) {
                // Drops the reply once the screen is finishing.
                if (isFinish) return
                var catalogListBeen = response?.body()
                if(catalogListBeen != null && "0000" == catalogListBeen.returnCode && catalogListBeen.returnData != null && catalogListBeen.returnData.catalog != null && catalogListBeen.returnData.catalog.size != 0){
                    catalogId = catalogListBeen.returnData.catalog.get(0).id
                }
            }

            override fun onFailure(call: Call<CatalogListBeen>?, t: Throwable?) {
            }
        })

    }



    /**
     * Routes results by request code. Code 12358 sets the location and checks only that data is
     * non-null, not resultCode. Codes 1 and 2 reload the video, and code 3 replaces the cover,
     * both only on RESULT_OK with a uri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 12358 && data != null){
            this.poiInfo = data?.getParcelableExtra<PoiInfo>("location")
            if (poiInfo != null ) {
                findViewById<TextView>(R.id.location).text = poiInfo!!.address
            }
        } else if( (requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK  && data?.data != null) {
            // The ContentResolver query and the frame extraction block, so they run off the main
            // thread.
            doAsync {
                queryVideoInfo(data.data!!)
            }


        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK  && data?.data != null){
            doAsync {
                queryImageInfo(data.data!!)
            }

        }
    }
    /**
     * Turns a picked video uri into a file path through the DATA column, then extracts, saves and
     * shows the first frame the same way onCreate does. A null cursor leaves the previous video in
     * place.
     */
    private fun queryVideoInfo(uri: Uri) {
        try {
            //ContentProvider要查询的列
            val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA)

            // 获得游标，指定数据表，查询的字段
            var  cursor = this.getContentResolver().query(uri,
                    projection, null,null, null)
            if(cursor  != null){
                // 游标从下标为0的位置开始查位置
                try {
                // When the result is empty, only a log entry is written, and videoPath and the
                // thumbnail keep their previous values.
                if( cursor.moveToFirst() ) {
                    var columnIndex:Int = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                    cursor.getLong(columnIndex)

                    columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    videoPath = cursor.getString(columnIndex);

                    var  media = MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    thumbnails = media.getFrameAtTime(0);
                    media.release();
                    thumbnailPath = BitmapUtil.saveMyBitmap(thumbnails,System.currentTimeMillis().toString())
                    Log.w("APP",""+ title)
                    runOnUiThread {
                        findViewById<ImageView>(R.id.videoImage).setImageBitmap(thumbnails)
                    }

                } else {
                    Log.e("wy","游标移动失败");

                }
                } finally {
                    cursor.close()
                }
            }
            cursor?.close();

        } catch (e:Exception){
            // 查询失败时改用 _data 列取路径
            var realPathFromURI = getRealPathFromURI(uri);
            videoPath = realPathFromURI!!
            var  media = MediaMetadataRetriever();
            media.setDataSource(videoPath);
            thumbnails = media.getFrameAtTime(0);
            thumbnailPath = BitmapUtil.saveMyBitmap(thumbnails,System.currentTimeMillis().toString())
            media.release();
            Log.w("APP",""+ title)
            runOnUiThread {
                findViewById<ImageView>(R.id.videoImage).setImageBitmap(thumbnails)
            }
            e.printStackTrace()

        }
    }
    /**
     * Queries only the DATA column and returns the first row's value, or null when the cursor has
     * no rows.
     */
    fun getRealPathFromURI(contentUri: Uri?):String? {
        var retVal: String? = null;

        val uris = arrayOf(MediaStore.Video.Media.DATA);
        val cursor = this
                .getContentResolver().query(contentUri!!, uris,
                        null, null, null);
        if (cursor?.moveToFirst()!!) {
            retVal = cursor!!.getString(cursor!!
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA ));
        }
        cursor!!.close();
        return retVal;

    }

    /**
     * Replaces thumbnailPath with the picked image's path, so uploadImage sends that image instead
     * of the extracted frame. The thumbnails bitmap still holds the video frame. The Video column
     * constants resolve to the shared MediaColumns names, so the same projection works for an
     * image uri.
     */
    private fun queryImageInfo(uri: Uri) {
        try {
            //ContentProvider要查询的列
            val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA)

            // 获得游标，指定数据表，查询的字段
            val cursor = this.getContentResolver().query(uri,
                    projection, null,null, null)
            if(cursor  != null){
                // 游标从下标为0的位置开始查位置
                try {
                // If the cursor is empty, getString throws, the outer catch prints it, and
                // thumbnailPath keeps its previous value.
                cursor.moveToFirst()

                var columnIndex:Int = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                thumbnailPath = cursor.getString(columnIndex);

                Log.w("APP",""+ title)
                // Glide loads into the view from the main thread.
                runOnUiThread {
                    Glide.with(this).load(thumbnailPath).into(findViewById<ImageView>(R.id.videoImage))
                }
                } finally {
                    cursor.close()
                }


            }
            cursor?.close();

        } catch (e:Exception){
            e.printStackTrace()

        }
    }

    /**
     * Uploads the cover file with a TenantID form part, but only when videoPath is non-empty. A
     * reply with state 200 adds a type-1 resource built from the first data entry; any other
     * state, a null response or an exception dismisses the spinner and shows the image-failure
     * toast.
     */
    private fun uploadImage(){

        videoPath?.let {
            if(it.length >0){
                var file = File(thumbnailPath)

                var map = mutableMapOf<String,RequestBody>()
                map["TenantID"] = CMSApi.convertToRequestBody(getString(R.string.tenantid))
                // Captures the tap's generation so that a reply to an older tap can be recognised
                // and dropped.
                val generation = submitGeneration

                CMSApi.getBlApi().uploadImg(
                        map, CMSApi.filesToMultipartBodyParts(
                        listOf(file))).enqueue(object :
                        Callback<SubmitImageReturnData> {
                    override fun onFailure(
                        call: Call<SubmitImageReturnData>,
                        t: Throwable,
                    ) {
                        if (isFinish || generation != submitGeneration) return

                        dialog?.dismiss()
                        Utility.showToast(this@PublishSmallVideoActivity,getString(R.string.baoliao_upload_image_fail))
                    }

                    override fun onResponse(
                        call: Call<SubmitImageReturnData>,
                        response: Response<SubmitImageReturnData>?,
                    ) {
                        if (isFinish || generation != submitGeneration) return
                        try {
                            // A null response is sent into the catch block so that it shares the
                            // failure toast.
                            if(response == null) throw  NullPointerException();
                            if (response.body().state == 200) {
                                // The arguments are url, filename, 1 for image, an empty string,
                                // width and height, all taken from the first returned entry.
                                val resourceMode = ResourceMode(response.body().data[0].url, response.body().data[0].filename, 1, "", response.body().data[0].width, response.body().data[0].height)
                                resourceModes.add(resourceMode)
                                imageOk = true
                                // Retrofit on Android delivers callbacks on the main thread, so
                                // the two flag checks cannot interleave; only the later of the two
                                // replies sees both flags set.
                                if (imageOk  && videoOk){
                                        submitAll()
                                }
                            } else {

                                dialog?.dismiss()
                                Utility.showToast(this@PublishSmallVideoActivity,getString(R.string.baoliao_upload_image_fail))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            dialog?.dismiss()
                            Utility.showToast(this@PublishSmallVideoActivity,getString(R.string.baoliao_upload_image_fail))
                        }
                    }


                })
            }
        }

    }
    /**
     * Posts the video file to a relative servlet path. TenantID and type are sent both in the
     * query string and as form parts. Success is judged by isState here, not by state 200 as for
     * the image.
     */
    private fun uploadVideo(){
        var map = mutableMapOf<String,RequestBody>()
        map["TenantID"] = VMSApi.convertToRequestBody(this@PublishSmallVideoActivity.getString(R.string.tenantid))
        map["type"] = VMSApi.convertToRequestBody("video")
        // Example: tenant "t1" yields "servlet/BlUploadServlet?TenantID=t1&type=video".
        val s = "servlet/BlUploadServlet?TenantID=" + this@PublishSmallVideoActivity.getString(R.string.tenantid) + "&type=video"
        val generation = submitGeneration
        VMSApi.getVmsVideoApi().uploadVideo(s,
                map,VMSApi.filesToMultipartBodyParts(
                listOf(File(videoPath)))).enqueue(object : Callback<SubmitVideoReturnData>{
            override fun onFailure(call: Call<SubmitVideoReturnData>, t: Throwable) {
                // Uses the same stale-generation and finishing guard as the image upload.
                if (isFinish || generation != submitGeneration) return
                dialog?.dismiss()
                Utility.showToast(this@PublishSmallVideoActivity,getString(R.string.baoliao_upload_video_fail))
            }

            override fun onResponse(call: Call<SubmitVideoReturnData>, response: Response<SubmitVideoReturnData>?) {
                if (isFinish || generation != submitGeneration) return
                try {
                    if(response == null) throw  NullPointerException();
                    if (response.body().isState) {
                        // Type 2 marks the video entry, built from the first returned data item.
                        val resourceMode = ResourceMode(response.body().data[0].url, response.body().data[0].filename, 2, "", response.body().data[0].width, response.body().data[0].height)
                        resourceModes.add(resourceMode)
                        videoOk = true
                        // The mirror of the image check: whichever upload completes last triggers
                        // the publish.
                        if (imageOk && videoOk) {
                            submitAll()
                        }
                    } else {
                        dialog?.dismiss()
                        Utility.showToast(this@PublishSmallVideoActivity,getString(R.string.baoliao_upload_video_fail))
                    }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dialog?.dismiss()
                        Utility.showToast(this@PublishSmallVideoActivity,getString(R.string.baoliao_upload_video_fail))
                    }
            }


        })

    }

    /**
     * Publishes the article once both resources exist. It stops early with a toast when catalogId
     * is still empty, for example when the catalog request failed or has not answered yet.
     */
    private fun submitAll(){
                        //发布内容
                        //首先去catalogId
                        //然后再上传新闻内容
                        if(TextUtils.isEmpty(catalogId)){
                            dialog?.dismiss()
                            ToastUtil.show(this, R.string.baoliao_get_catalog_fail)
                            return
                        }
                        //取到catalog之后提交内容
                        var resourceArray = com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(resourceModes))

                        val userinfo = UserInfo.getUserInfo(this)

                        val text = findViewById<EditText>(R.id.editContent).text.toString()
                        // Nickname falls back from the nickName field to realName and then to the
                        // account nickname; e.g. an empty field and an empty realName give the
                        // account nickname.
                        var nickname: String? = findViewById<EditText>(R.id.nickName).text.toString()
                        if(TextUtils.isEmpty(nickname)){
                            nickname = userinfo.realName
                        }
                        if(TextUtils.isEmpty(nickname)){
                            nickname = userinfo.nickname
                        }
                        // The account mobile number is sent in the nickpic slot.
                        val nickpic = userinfo.mobile
                        // Sends the label text. Only when it is empty does it use the global
                        // address, or "" when none is known.
                        var location = findViewById<TextView>(R.id.location).text.toString()
                        if(TextUtils.isEmpty(location)){
                            location = if (AppFactoryGlobalConfig.locationAddress != null) "${AppFactoryGlobalConfig.locationAddress.address}" else ""
                        }

                        // Positional call. The nickname fills two consecutive slots. The
                        // coordinates come from poiInfo when a place was picked, otherwise from
                        // the global latitude and longitude, formatted as strings.
                        CMSApi.getBlApi().addRevelation(this@PublishSmallVideoActivity.getString(R.string.tenantid),
                                this@PublishSmallVideoActivity.catalogId, //catalogid
                                text,
                                "0",
                                nickname,
                                nickname,
                                resourceArray.toString(),
                                "App",
                                "8",
                                userinfo.mobile, //账户手机号
                                userinfo.avatar, //账户头像
                                "",
                                "android",
                                "",
                                "0",
                                nickpic,
                                 "0",
                                 findViewById<EditText>(R.id.titleEdit).text.toString(),//标题
                                 userinfo.userid,//账户uuid
                                 location,//当前位置
                                "${this.poiInfo?.location?.latitude?:AppFactoryGlobalConfig.latitude}",
                                "${this.poiInfo?.location?.longitude?:AppFactoryGlobalConfig.longitude}"
                                ).
                                enqueue(object : Callback<SubmitRevelationReturnData>{
                                    // A network failure shows a generic upload-failed toast and
                                    // keeps the screen open for another try.
                                    override fun onFailure(call: Call<SubmitRevelationReturnData>, t: Throwable) {
                                        if(isFinish) return;
                                        dialog?.dismiss()
                                        Utility.showToast(this@PublishSmallVideoActivity,"上传失败")
                                    }

                                    // Both fields are reset to a transparent background first, so
                                    // a highlight from an earlier sensitive-word reply disappears
                                    // on the next answer.
                                    override fun onResponse(call: Call<SubmitRevelationReturnData>, response: Response<SubmitRevelationReturnData>?) {
                                        if(isFinish)return;

                                        dialog?.dismiss()
                                        findViewById<EditText>(R.id.editContent).setBackgroundColor(Color.TRANSPARENT)
                                        findViewById<EditText>(R.id.titleEdit).setBackgroundColor(Color.TRANSPARENT)
                                        // "0000" shows returnDesc and closes the screen. "0001"
                                        // flags sensitive words and outlines the title and
                                        // summary. Any other code shows the failure text with
                                        // returnDesc and stays open.
                                        if ("0000" == response?.body()?.returnCode) {
                                            //提示发布成功

                                            Utility.showToast(this@PublishSmallVideoActivity,response!!.body().returnDesc)
                                            finish()
                                        } else if ("0001" == response?.body()?.returnCode) {
                                            //此内容发布失败，内容有敏感词
                                            Utility.showToast(this@PublishSmallVideoActivity,"内容存在敏感词，请修改后再次提交")
                                            findViewById<EditText>(R.id.titleEdit).setBackgroundResource(R.drawable.baoliao_incorrect_word_bg)
                                            findViewById<EditText>(R.id.editContent).setBackgroundResource(R.drawable.baoliao_incorrect_word_bg)
                                            Log.w("Appfac",response?.body()?.returnDesc.toString())
                                        } else {
                                            //此内容发布失败
                                            Utility.showToast(this@PublishSmallVideoActivity,"上传失败 ${response?.body()?.returnDesc}")
                                            Log.w("Appfac",response?.body()?.returnDesc.toString())
                                        }
                                    }

                                })

    }



}
