/*
 * Binds one politics list item to the header of a detail screen: title, view count, dates,
 * content, author, assist count, optional media and a video preview. The constructor looks up
 * every view once and passes the same item view to PoliticsMediaTypeHolder, so updateData can be
 * called again whenever the holder is rebound. Tapping the video preview packs a poster and the
 * first content's formats into a BaoLiaoMeta, then opens BaoLiaoVideoDetailActivity.
 */
package com.dralania.holder.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.widget.EmbedRecyclerView
import com.fenralia.app.model.news.BaoLiaoMeta
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.dralania.holder.list.PoliticsMediaTypeHolder
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsMedia
import com.dralania.model.RichMedia

import org.json.JSONArray
import org.json.JSONObject

class PoliticDetailTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var title:TextView
    var publishDate:TextView
    var replyDate:TextView
    var content:TextView

    var richMediaHolder:PoliticsMediaTypeHolder
    var layout_video: RelativeLayout
    var img_video_big: ImageView
    var rv_pic_Grid: EmbedRecyclerView

    var view_count: TextView
    var text_zhuli: TextView
    var text_name: TextView
    var img_head: ImageView

    init {
        title = itemView.findViewById<TextView>(R.id.title)
        publishDate = itemView.findViewById<TextView>(R.id.publishDate)
        replyDate = itemView.findViewById<TextView>(R.id.replyDate)
        content = itemView.findViewById<TextView>(R.id.content)
        richMediaHolder = PoliticsMediaTypeHolder(itemView)
        view_count = itemView.findViewById(R.id.view_count)
        text_zhuli = itemView.findViewById(R.id.text_zhuli)
        img_head = itemView.findViewById<ImageView>(R.id.img_head)
        text_name = itemView.findViewById<TextView>(R.id.text_name)
        layout_video = itemView.findViewById<RelativeLayout>(R.id.layout_video)
        img_video_big = itemView.findViewById<ImageView>(R.id.img_video_big)
        rv_pic_Grid = itemView.findViewById<EmbedRecyclerView>(R.id.picGrid)
    }

    /**
     * Property initializers run in declaration order after the init block above, so replyDate is
     * already found here. This captures the layout's own text once as a format pattern; updateData
     * later overwrites that text, so reading it at bind time would return a formatted date instead
     * of the pattern.
     */
    private val replyDatePattern: String = replyDate.text.toString()

    fun updateData(data: IPoliticsListItem) {
        title.text = data.title
        view_count.text = "${data.hitCount_format}浏览"
        publishDate.text = data.pushTime_format
        // The captured pattern receives the formatted modify time as its only argument.
        replyDate.text = String.format(replyDatePattern, data.modifyTime_format)
        content.text = data.content

        // The cast requires the item to also implement IPoliticsMedia; a list item that does not
        // would throw ClassCastException here.
        if (data.mediaCount > 0) { //有视频或图片，展开
            richMediaHolder.updateData(data as IPoliticsMedia)
        }
        // Only anonymity 0 shows the real avatar and nickname. Any other value loads an empty URL,
        // so img_head shows the default_head drawable, and the name becomes a fixed anonymous
        // label.
        if (data.anonymity == 0) {
            var url = data.avatar
            GlideUtils.loadUrl(
                url,
                img_head,
                null,
                itemView.resources.getDrawable(R.drawable.default_head)
            )
            text_name.text = data.nickName
        } else {
            var url = ""
            GlideUtils.loadUrl(
                url,
                img_head,
                null,
                itemView.resources.getDrawable(R.drawable.default_head)
            )
            text_name.text = "匿名用户"

        }
        text_zhuli.text = data.assistValues.toString()

        /**
         * 视频
         */
        if (data.interactioninfoVideoList.isNotEmpty()) {
            // Only the first video is checked, and only uploadFlag 1 shows the preview. Both GONE
            // branches hide the preview so a recycled holder does not keep it from an earlier
            // item.
            if (data.interactioninfoVideoList[0].uploadFlag == 1) {
                layout_video.visibility = View.VISIBLE
                GlideUtils.loadUrl(
                    data.interactioninfoVideoList[0].logo,
                    img_video_big,
                    null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                )
                layout_video.setOnClickListener(View.OnClickListener {
                    val newsContent = RichMedia(
                        data.interactioninfoVideoList[0].logo,
                        1,
                        data.interactioninfoVideoList[0],
                        data.title,
                        data.content
                    )
                    val bundle = Bundle()
                    val cur = BaoLiaoMeta()
                    var jsonObject = JSONObject()
                    jsonObject.putOpt("poster", newsContent.logo)
                    // Only index 0 is used. fastjson serializes its formats to a string, which is
                    // then parsed into an org.json JSONArray so it can be nested under the
                    // "ANDROID" key.
                    newsContent.richData?.contentInfoBean?.let {
                        it.forEachIndexed { index, it ->
                            if (index == 0) {
                                val jsonArrayString = JSON.toJSONString(it.formats)
                                val jsonArray = JSONArray(jsonArrayString)
                                jsonObject.putOpt("ANDROID", jsonArray)
                            }
                        }
                    }
                    // The meta carries exactly one video entry: the JSON object serialized as a
                    // string.
                    cur.video = mutableListOf(jsonObject.toString())
                    bundle.putParcelable("meta", cur)
                    // The play URL comes straight from the first video rather than from the JSON
                    // built above.
                    bundle.putString("playUrl", data.interactioninfoVideoList[0].url)
                    val intent = Intent()
                    intent.putExtras(bundle)
                    intent.setClass(itemView.context, BaoLiaoVideoDetailActivity::class.java)
                    itemView.context.startActivity(intent)
                })
            } else {
                layout_video.visibility = View.GONE
            }
        } else {
            layout_video.visibility = View.GONE
        }

    }


}
