/*
 * Renders a politics detail page from a mixed list of IPoliticsDetail items. getItemViewType picks
 * a view type for each item by checking its runtime type, and position 0 always gets the head
 * title type. onCreateViewHolder inflates the holder for that type, and header holders get a title
 * built from navigate. onBindViewHolder casts the item back and passes it to the holder's
 * updateData. In getItemViewType the first matching is-check wins, so the order of the checks
 * decides the type of any item that matches more than one.
 */
package com.dralania.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.holder.detail.FaqiZhuliHolder
import com.dralania.holder.detail.PingLunHolder
import com.dralania.holder.detail.PoliticDetailTitleHolder
import com.dralania.holder.detail.PoliticsDetailTypeHeader
import com.dralania.holder.detail.PoliticsProgressItemHolder
import com.dralania.holder.detail.PoliticsRaiseHolder
import com.dralania.holder.detail.PoliticsReplyItemHolder
import com.dralania.model.DETAIL_APPRAISE
import com.dralania.model.DETAIL_HEADTITLE
import com.dralania.model.DETAIL_PROGRESS
import com.dralania.model.DETAIL_PROGRESS_HEADER
import com.dralania.model.DETAIL_REPLY_CONTENT
import com.dralania.model.DETAIL_REPLY_HEADER
import com.dralania.model.FAQI_ZHULI
import com.dralania.model.IPoliticsDetail
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsProgress
import com.dralania.model.IPoliticsProgressHeader
import com.dralania.model.IPoliticsReplyContent
import com.dralania.model.IPoliticsReplyHeader
import com.dralania.model.PINGLUN
import com.dralania.model.PingLunFooter
import com.dralania.model.PoliticsAppRaise
import com.dralania.model.TYPE_SHUJI_XINXIANG
import com.dralania.model.TYPE_ZHUANYUAN_XINXIANG

class PoliticsDetailAdapter(context: Context, var navigate: ICatalogNav) :
    BaseRecyclerAdapterX<IPoliticsDetail>(context) {
    /**
     * Copied onto each reply holder just before its updateData call.
     */
    var currentPoliticsPublishUserId: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == DETAIL_HEADTITLE) {
            val inflate = inflate(R.layout.politics_detail_headtitle, parent)
            return PoliticDetailTitleHolder(inflate)
        } else if (viewType == DETAIL_REPLY_HEADER || viewType == DETAIL_PROGRESS_HEADER) {
            // Reply and progress headers share one layout and differ only in this title string.
            val title: String
            title = if (viewType == DETAIL_REPLY_HEADER) {
                context.resources.getString(
                    R.string.politics_reply_headtitle,
                    navigate.politics_identification
                )
            } else {
                // For these two politics types the progress header uses a fixed word in place of
                // navigate's politics_identification.
                if (navigate?.politics_type == TYPE_SHUJI_XINXIANG || navigate?.politics_type == TYPE_ZHUANYUAN_XINXIANG) {
                    context.resources.getString(R.string.politics_progress_headtitle, "办理")
                } else {
                    context.resources.getString(
                        R.string.politics_progress_headtitle,
                        navigate.politics_identification
                    )
                }

            }

            val inflate = inflate(R.layout.politics_detail_type_header, parent)
            return PoliticsDetailTypeHeader(inflate, title)
        } else if (viewType == DETAIL_REPLY_CONTENT) {
            return PoliticsReplyItemHolder(
                inflate(R.layout.politics_replyitem, parent)!!, true,
                navigate
            )
        } else if (viewType == DETAIL_PROGRESS) {
            return PoliticsProgressItemHolder(inflate(R.layout.politics_progressitem, parent)!!)
        } else if (viewType == DETAIL_APPRAISE) {
            return PoliticsRaiseHolder(inflate(R.layout.politics_raise, parent)!!, navigate)
        } else if (viewType == FAQI_ZHULI) {
            return FaqiZhuliHolder(inflate(R.layout.politics_faqi_zhuli, parent)!!)
        } else if (viewType == PINGLUN) {
            return PingLunHolder(inflate(R.layout.politics_pinglun_item, parent)!!)
        }
        // A view type matched by none of the branches gets an empty View, so that row shows
        // nothing.
        return object : RecyclerView.ViewHolder(View(context)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Both the holder class and the item type are checked. If they do not match, the row is
        // left as bound by the base adapter.
        if (holder is PoliticDetailTitleHolder && getItem(position) is IPoliticsListItem) {
            holder.updateData(getItem(position)!! as IPoliticsListItem)
        } else if (holder is PoliticsReplyItemHolder && getItem(position) is IPoliticsReplyContent) {
            holder.currentPoliticsPublishUserId = currentPoliticsPublishUserId
            holder.updateData(getItem(position)!! as IPoliticsReplyContent)
        } else if (holder is PoliticsProgressItemHolder && getItem(position) is IPoliticsProgress) {
            // position1 marks the first item of a run of consecutive progress items, and position2
            // marks the last. For example, with [title, progress header, p, p], position 2 gets
            // true and false, and position 3 gets false and true because 3 + 1 >= 4.
            val position1: Boolean =
                position == 0 || getItem(position - 1) !is IPoliticsProgress
            val position2: Boolean =
                position + 1 >= itemCount || getItem(position + 1) !is IPoliticsProgress

            holder.updateData(getItem(position)!! as IPoliticsProgress, position1, position2)


        } else if (holder is PoliticsRaiseHolder) {
            holder.updateData(getItem(position)!! as PoliticsAppRaise)


        } else if (holder is FaqiZhuliHolder) {
            holder.updateData(getItem(position)!! as IPoliticsListItem)


        } else if (holder is PingLunHolder) {
            holder.updateData(getItem(position)!! as PingLunFooter)


        }


    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the title type, whatever the item is. Binding then updates it only
        // if the item is an IPoliticsListItem.
        if (position == 0) {
            return DETAIL_HEADTITLE
        } else if (getItem(position) is IPoliticsReplyHeader) {
            return DETAIL_REPLY_HEADER

        } else if (getItem(position) is IPoliticsReplyContent) {
            return DETAIL_REPLY_CONTENT

        } else if (getItem(position) is IPoliticsProgressHeader) {
            return DETAIL_PROGRESS_HEADER

        } else if (getItem(position) is IPoliticsProgress) {
            return DETAIL_PROGRESS
        } else if (getItem(position) is PoliticsAppRaise) {
            return DETAIL_APPRAISE
        } else if (getItem(position) is IPoliticsListItem) {
            return FAQI_ZHULI
        } else if (getItem(position) is PingLunFooter) {
            return PINGLUN
        }

        // Any value returned from the base adapter that onCreateViewHolder does not recognise gets
        // the empty placeholder holder.
        return super.getItemViewType(position)
    }
}
