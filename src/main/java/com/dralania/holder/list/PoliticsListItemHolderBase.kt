/*
 * Binds one item of a politics request list to a RecyclerView row. The constructor finds every
 * view once, reads two JSON maps from string resources (status text and status icon name, both
 * keyed by operationStatus), and shows either the user-center layout or the normal one. updateData
 * then fills the row on each bind: the title with an optional top-flag image, the author or an
 * anonymous label, a video preview that opens the video detail screen, the status text with a
 * color taken from the server config, the image or body text, the counters, the handler line and
 * the status icon.
 */
package com.dralania.holder.list

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.news.BaoLiaoMeta
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.dralania.model.RichMedia
import com.dralania.model.TYPE_SHUJI_XINXIANG
import com.dralania.model.TYPE_ZHUANYUAN_XINXIANG
import org.json.JSONArray
import org.json.JSONObject
import android.content.Intent

/**
 * fromUserCenter is read only in init, so changing it after construction does not switch which of
 * the two list layouts is visible.
 */
open class PoliticsListItemHolderBase(itemView: View, var fromUserCenter: Boolean = false) :
    RecyclerView.ViewHolder(itemView), IPoliticsItemHolder {

    var title: TextView
    var status_icon: ImageView
    var text_zhuli: TextView
    var img_head: ImageView
    var text_name: TextView
    var layout_video: RelativeLayout
    var img_video: ImageView
    var status: TextView
    var view_count: TextView
    var comment_count: TextView
    var publish_date: TextView
    var mypolitics_publish_date: TextView
    var normal_politicslist: View
    var user_politicslist: View
    var politics_object: TextView
    /**
     * title_image and content are nullable because the layout may lack them; updateData uses the
     * null title_image to pick the text-only variant.
     */
    var title_image: ImageView?
    var content: TextView?

    private val TAG = "PoliticsListItemHolder"
    /**
     * Tinted once per holder and reused on every bind; updateData only resets its bounds before
     * wrapping it in an ImageSpan.
     */
    var politics_top_flag: Drawable = Utility.tintDrawable(
        DefaultBgUtil.getTintColor(
            itemView.context
        ),
        ContextCompat.getDrawable(
            itemView.context, R.drawable.politics_top_flag
        )
    )

    /**
     * 诉求状态、状态标签图标
     */
    var politics_status: JSONObject? = null
    /**
     * Both maps stay null if their resource string is not valid JSON, and the optString calls on
     * them are then skipped through ?. .
     */
    var politics_status_icon: JSONObject? = null

    init {
        title = itemView.findViewById(R.id.title)
        status_icon = itemView.findViewById(R.id.status_icon)
        text_zhuli = itemView.findViewById(R.id.text_zhuli)
        img_head = itemView.findViewById(R.id.img_head)
        text_name = itemView.findViewById(R.id.text_name)
        layout_video = itemView.findViewById(R.id.layout_video)
        img_video = itemView.findViewById(R.id.img_video)
        status = itemView.findViewById(R.id.status)
        view_count = itemView.findViewById(R.id.view_count)
        comment_count = itemView.findViewById(R.id.comment_count)
        publish_date = itemView.findViewById(R.id.publish_date)
        mypolitics_publish_date = itemView.findViewById(R.id.mypolitics_publish_date)
        normal_politicslist = itemView.findViewById(R.id.normal_politicslist)
        user_politicslist = itemView.findViewById(R.id.user_politicslist)
        politics_object = itemView.findViewById(R.id.politics_object)
        title_image = itemView.findViewById(R.id.title_image)
        content = itemView.findViewById(R.id.content)


        // A parse failure is only printed, so the row still binds and just shows no status text or
        // icon.
        try {
            politics_status =
                JSONObject(itemView.context.resources.getString(R.string.politics_status))
            politics_status_icon =
                JSONObject(itemView.context.resources.getString(R.string.politics_status_icon))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Exactly one of the two date and info blocks is visible: user_politicslist in the user
        // center, normal_politicslist elsewhere.
        if (fromUserCenter) {
            user_politicslist.setVisibility(View.VISIBLE)
            normal_politicslist.setVisibility(View.GONE)
        } else {
            user_politicslist.setVisibility(View.GONE)
            normal_politicslist.setVisibility(View.VISIBLE)
        }


    }

    override fun updateData(data: IPoliticsListItem, navigate: ICatalogNav) {

        // Only the exact string "0" gives a plain title; any other topFlag value, null included,
        // adds the top flag.
        if (data.topFlag == "0") {
            title.setText(data.title)
        } else {
            // The image span covers index 0 to 1 and replaces the first tab; the second tab stays
            // as the gap between the flag and the text.
            val sb = SpannableStringBuilder("\t\t" + data.title)
            politics_top_flag.setBounds(
                0, 0, itemView.context.resources.getDimensionPixelSize(R.dimen.dimen42), itemView.context.resources.getDimensionPixelSize(R.dimen.dimen21)
            )
            val span1 = ImageSpan(politics_top_flag)
            sb.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            title.setText(sb)
        }
        text_zhuli.setText(data.assistValues.toString())
        // Anonymity 0 shows the real avatar and nickname; any other value loads an empty URL so
        // only the default head placeholder shows, and the name becomes a fixed anonymous label.
        if (data.anonymity == 0) {
            GlideUtils.loadUrl(
                data.avatar, img_head, null, itemView.resources.getDrawable(
                    R.drawable.default_head
                )
            )
            text_name.setText(data.nickName)

        } else {
            GlideUtils.loadUrl(
                "", img_head, null, itemView.resources.getDrawable(
                    R.drawable.default_head
                )
            )
            text_name.setText("匿名用户")
        }
        // Only the first video is used, and only when its uploadFlag is 1; in every other case the
        // preview block is hidden.
        if (data.interactioninfoVideoList != null && !data.interactioninfoVideoList.isEmpty()) {
            if (data.interactioninfoVideoList[0].uploadFlag == 1) {
                layout_video.setVisibility(View.VISIBLE)
                GlideUtils.loadUrl(
                    data.interactioninfoVideoList[0].logo, img_video, null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                )
                // The listener captures this bind's data and is replaced on each bind, so a
                // recycled row opens the video of the item it currently shows.
                layout_video.setOnClickListener(View.OnClickListener {
                                        val richMedia = RichMedia(
                        data.interactioninfoVideoList[0].logo,
                        1,
                        data.interactioninfoVideoList[0],
                        data.title,
                        data.content
                    )

                        val bundle = Bundle()
                        val baoliaoMeta = BaoLiaoMeta()
                        val jsonObject = JSONObject()
                        jsonObject.putOpt("poster",
                            richMedia.logo)
                        // Only the first contentInfoBean adds its formats, serialized by fastjson
                        // and re-parsed into an org.json array under the "ANDROID" key next to
                        // "poster".
                        richMedia.richData?.contentInfoBean?.forEachIndexed { index , contentInfoBean ->
                            if(index==0){
                                var json = JSON.toJSONString(contentInfoBean.formats)
                                jsonObject.putOpt("ANDROID", JSONArray(json))

                            }
                        }

                    // The video list holds a single entry: the JSON text built above.
                    baoliaoMeta.video = mutableListOf<String>(jsonObject.toString());

                    bundle.putParcelable("meta", baoliaoMeta)
                    bundle.putString("playUrl", data.interactioninfoVideoList[0].url)
                    val intent = Intent()
                    intent.putExtras(bundle)
                    intent.setClass(itemView.context, BaoLiaoVideoDetailActivity::class.java)
                    itemView.context.startActivity(intent)
                })
            } else {
                layout_video.setVisibility(View.GONE)
            }
        } else {
            layout_video.setVisibility(View.GONE)
        }
        // Int.MAX_VALUE is never drawn; state_color is used only after isShowColor has become
        // true.
        var state_color = Int.MAX_VALUE
        var isShowColor = false
        try {
            // The server config maps operationStatus, as a string, to a color; e.g. status 2 with
            // an entry "2" of "#FF0000" turns the status text and icon red.
            val politics_list_status_style = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).politics_list_status_style
            var colorString: String?
            if (politics_list_status_style != null) {
                colorString = politics_list_status_style.optString(
                    data.operationStatus.toString(),
                    ""
                )
            } else {
                colorString = ""
            }
            if (colorString == null) {
                colorString = ""
            }
            // Values not starting with "#" are ignored; a malformed hex makes parseColor throw
            // before isShowColor is set, so the default color is used.
            if (colorString.startsWith("#")) {
                state_color = Color.parseColor(colorString)
                isShowColor = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without an image view the row shows the body text instead; with one, the first image or
        // a default URL is loaded, and nothing is loaded when the list is null.
        if (title_image == null) {
            if(content!=null) content!!.setText(data.content)
        } else {
            if (data.interactioninfoImageList != null) {
                val url =
                    if (data.interactioninfoImageList.size != 0) data.interactioninfoImageList[0] else "https://cdn.example/default_images/wenzheng.png"

                title_image?.let {
                    // RoundedCorners takes its radius in pixels, so 12 gives the same pixel radius
                    // on every screen density.
                    Glide.with(it.context).load(url)
                        .apply(
                            RequestOptions.bitmapTransform(
                                RoundedCorners(12)
                            )
                        ).let {
                            it.into(title_image!!)
                        }
                }
            }
        }
        view_count.setText(data.hitCount_format + "浏览")
        comment_count.setText(data.commentCount_format + "评论")
        // Status text comes from the resource map with the same key as the color; an unknown
        // status gives an empty string.
        status.setText(politics_status?.optString(data.operationStatus.toString(), ""))
        if (isShowColor) {
            status.setTextColor(state_color)
        } else {
            // Fallback color used whenever the server config gives no usable color for this
            // status.
            status.setTextColor(Color.parseColor("#49A2E4"))
        }
        publish_date.setText(data.pushTime)

        // Both dates are set on every bind; the layout chosen in init decides which one is
        // visible.
        mypolitics_publish_date.setText(data.createTime)
        // The handler line is hidden when there is no task or the first task has no nickname; only
        // the first task is shown.
        if (data.politicstaskDtoList == null || data.politicstaskDtoList.isEmpty() || (data.politicstaskDtoList[0].nickName == null) || data.politicstaskDtoList[0].nickName!!.length <= 0) {
            politics_object.setVisibility(View.GONE)
        } else {
            // For the two letter types the action word is the fixed "处理"; other types use the
            // catalog's politics_identification as the first format argument.
            if (navigate.politics_type == TYPE_SHUJI_XINXIANG || navigate.politics_type == TYPE_ZHUANYUAN_XINXIANG) {
                politics_object.setText(
                    itemView.resources.getString(
                        R.string.politics_object,
                        "处理",
                        data.politicstaskDtoList[0].nickName
                    )
                )
            } else {
                politics_object.setText(
                    itemView.resources.getString(
                        R.string.politics_object,
                        navigate.politics_identification.toString(),
                        data.politicstaskDtoList[0].nickName
                    )
                )
            }

            politics_object.setVisibility(View.VISIBLE)
        }


        // The icon name is looked up with the same status key; a null result is treated as empty
        // so the fallback icon is used.
        var drawableName = politics_status_icon?.optString(data.operationStatus.toString(), "")
        if (drawableName==null)  drawableName=""
        if (!TextUtils.isEmpty(drawableName)) {
            // A name with no matching drawable resource gives an id of 0 or less and falls through
            // to the transparent icon.
            if (Utility.getResId(itemView.context, drawableName, "drawable") > 0) {
                if (!isShowColor) {
                    status_icon.setImageResource(
                        Utility.getResId(
                            itemView.context,
                            drawableName,
                            "drawable"
                        )
                    )
                } else {
                    // With a server color the drawable is tinted to match the status text; without
                    // one it is shown untinted.
                    status_icon.setImageDrawable(
                        Utility.tintDrawable(
                            state_color, ContextCompat.getDrawable(
                                itemView.context,
                                Utility.getResId(itemView.context, drawableName, "drawable")
                            )
                        )
                    )
                }
                // Returning here skips the transparent fallback below, which is reached only when
                // no status drawable was resolved.
                return
            }
        }
        status_icon.setImageResource(R.drawable.trans)
    }
}
