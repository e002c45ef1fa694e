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
import com.dralania.model.IPoliticsDetail
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsProgress
import com.dralania.model.IPoliticsProgressHeader
import com.dralania.model.IPoliticsReplyContent
import com.dralania.model.IPoliticsReplyHeader
import com.dralania.model.PingLunFooter
import com.dralania.model.PoliticsAppRaise

class PoliticsDetailAdapter(context: Context, var navigate: ICatalogNav) :
    BaseRecyclerAdapterX<IPoliticsDetail>(context) {
    var currentPoliticsPublishUserId: String? = ""

    /**
     * View types come from getItemViewType. Any type not mapped here gets an empty placeholder
     * view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val inflate = inflate(R.layout.politics_detail_headtitle, parent)
            return PoliticDetailTitleHolder(inflate)
        } else if (viewType == 4 || viewType == 2) {
            val title: String
            title = if (viewType == 4) {
                context.resources.getString(
                    R.string.politics_reply_headtitle,
                    navigate.politics_identification
                )
            } else {
                // Politics types 4 and 5 show a fixed label instead of the catalog's
                // identification.
                if (navigate?.politics_type == 4 || navigate?.politics_type == 5) {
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
        } else if (viewType == 5) {
            return PoliticsReplyItemHolder(
                inflate(R.layout.politics_replyitem, parent)!!, true,
                navigate
            )
        } else if (viewType == 3) {
            return PoliticsProgressItemHolder(inflate(R.layout.politics_progressitem, parent)!!)
        } else if (viewType == 6) {
            return PoliticsRaiseHolder(inflate(R.layout.politics_raise, parent)!!, navigate)
        } else if (viewType == 7) {
            return FaqiZhuliHolder(inflate(R.layout.politics_faqi_zhuli, parent)!!)
        } else if (viewType == 8) {
            return PingLunHolder(inflate(R.layout.politics_pinglun_item, parent)!!)
        }
        return object : RecyclerView.ViewHolder(View(context)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Type-checked before casting, so an item of the wrong type is left unbound instead of
        // throwing.
        if (holder is PoliticDetailTitleHolder && getItem(position) is IPoliticsListItem) {
            holder.updateData(getItem(position)!! as IPoliticsListItem)
        } else if (holder is PoliticsReplyItemHolder && getItem(position) is IPoliticsReplyContent) {
            // Set before updateData so the holder has it during binding.
            holder.currentPoliticsPublishUserId = currentPoliticsPublishUserId
            holder.updateData(getItem(position)!! as IPoliticsReplyContent)
        } else if (holder is PoliticsProgressItemHolder && getItem(position) is IPoliticsProgress) {
            // These flags mark the first and last item of a consecutive run of progress items. For
            // items [title, header, P, P, reply], index 2 gets (true, false) and index 3 gets
            // (false, true).
            val position1: Boolean =
                position == 0 || getItem(position - 1) !is IPoliticsProgress
            val position2: Boolean =
                position + 1 >= itemCount || getItem(position + 1) !is IPoliticsProgress

            holder.updateData(getItem(position)!! as IPoliticsProgress, position1, position2)


        } else if (holder is PoliticsRaiseHolder) {
            // The cast holds because type 6 is only returned for PoliticsAppRaise items.
            holder.updateData(getItem(position)!! as PoliticsAppRaise)


        } else if (holder is FaqiZhuliHolder) {
            // Type 7 is only returned for IPoliticsListItem items past position 0.
            holder.updateData(getItem(position)!! as IPoliticsListItem)


        } else if (holder is PingLunHolder) {
            holder.updateData(getItem(position)!! as PingLunFooter)


        }


    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the title row, whatever the item. An IPoliticsListItem elsewhere
        // becomes type 7.
        if (position == 0) {
            return 1
        } else if (getItem(position) is IPoliticsReplyHeader) {
            return 4

        } else if (getItem(position) is IPoliticsReplyContent) {
            return 5

        } else if (getItem(position) is IPoliticsProgressHeader) {
            return 2

        } else if (getItem(position) is IPoliticsProgress) {
            return 3
        } else if (getItem(position) is PoliticsAppRaise) {
            return 6
        } else if (getItem(position) is IPoliticsListItem) {
            return 7
        } else if (getItem(position) is PingLunFooter) {
            return 8
        }

        // Unmapped items fall through to the base type and render as the empty placeholder.
        return super.getItemViewType(position)
    }
}
