/*
 * Shows a mixed comment list in a RecyclerView, picking each row by the runtime type of its
 * dataList entry: NewsCommentItem, ReplyCommentItem, an Int header total, or anything else as a
 * more-replies row. getItemViewType maps the entry to a code, onCreateViewHolder inflates the
 * layout getLayout gives for that code, and onBindViewHolder casts the same entry back and passes
 * the adapter's shared settings into the holder. Comment and reply holders share one dialog and
 * one invoker, whose callback posts EventBus events after a successful delete. The public settings
 * should be set before rows bind, because each bind reads their current values.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.bean.OnCommentRemove
import com.torvarex.project.shanshipin.bean.OnCommentUpdate
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker
import com.fenralia.app.newsmodule.view.IosDialog
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import org.greenrobot.eventbus.EventBus

class CommentAdapter constructor(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    RefreshAdapter {
    var commentReplyListener: CommentReplyListener? = null

    var dataList: MutableList<Any> = mutableListOf()

    /**
     * Read once at construction; the init block below depends on this being declared above it,
     * since initializers run in declaration order.
     */
    private var serverInfo: AppFactoryGlobalConfig.ServerAppConfigInfo =
        AppFactoryGlobalConfig.getAppServerConfigInfo(context)

    /***
     * 参加计算路径
     */
    var componentWidget = -1

    //定义adapter的形式，1为评论列表，2为评论回复详情
    var type = 1

    //定义是否为回复的详情，isReplyDetail=true时为回复的详情
    var isReplyDetail = false

    var canClick = true

    var areaTypes: Array<String>? = null

    var mShareViewHolder: ShareViewHolder? = null

    /**
     * areaTypes stays null unless is_area is 1 and area_type is non-null and not blank; for
     * example, "a,b" becomes ["a", "b"].
     */
    init {
        val areaType = serverInfo.area_type
        if (serverInfo.is_area == 1&&areaType!=null) {
            if (!areaType.isBlank()){
                areaTypes =areaType.split(",").toTypedArray()
            }
        }
    }

    var newsTitle: String? = null
    var mShareUrl: String? = null
    var microLive:Boolean = false
    var isSpider:Boolean = false

    /***
     * 置为topic的头部
     */
    var isReplyListHeader = false

    /**
     * Codes follow getItemViewType. Code 3, or any other unknown code, falls through to
     * MoreReplyHolder with layout 3.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> CommentHolder(LayoutInflater.from(context).inflate(getLayout(1), parent, false))
            2 ->  ReplyHolder(LayoutInflater.from(context).inflate(getLayout(2), parent, false))
            4 -> CommentHeadHolder(LayoutInflater.from(context).inflate(getLayout(4), parent, false))
            else -> MoreReplyHolder(LayoutInflater.from(context).inflate(getLayout(3), parent, false))

        }
    }

    override fun getItemCount() = dataList.size

    private val pressCommentShowDialog = IosDialog(context)
    /**
     * On state true, this posts OnCommentUpdate, and it also posts OnCommentRemove only if
     * isReplyListHeader was set. It then clears the flag, so the next delete posts only the
     * update. On state false it shows the server message, or a fallback text when that message is
     * empty.
     */
    private val commentInvoker = UpvoteCommentDataInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
        override fun success(data: BaseMessageReciver) {
            if (data.state) {
                ToastUtil.show(context, "删除成功")
                EventBus.getDefault().post(OnCommentUpdate())
                if (isReplyListHeader) {
                    EventBus.getDefault().post(OnCommentRemove())
                }
                isReplyListHeader = false
            } else {
                ToastUtil.show(context, if (TextUtils.isEmpty(data.message)) "未知错误" else data.message)
            }
        }

        override fun fault(data: Any) {
            ToastUtil.show(context, "删除失败")
        }

    });

    /**
     * Each cast relies on dataList[position] being the same entry getItemViewType saw. Changing
     * dataList without a notify call can give a holder the wrong type and throw
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CommentHolder -> {
                holder.setBaseInfo(
                    this, serverInfo,
                    pressCommentShowDialog,
                    commentReplyListener, mShareViewHolder,commentInvoker,
                    areaTypes, newsTitle, mShareUrl,microLive,isSpider,componentWidget
                )
                holder.setData(dataList[position] as NewsCommentItem)
                holder.canClick = canClick

            }
            is ReplyHolder -> {
                holder.setBaseInfo(
                    this,serverInfo,
                    pressCommentShowDialog,
                    commentReplyListener, mShareViewHolder,commentInvoker,
                    areaTypes, newsTitle, mShareUrl,microLive,isSpider,componentWidget
                )
                holder.setPrivateInfo(
                    isReplyDetail
                )
                holder.setData(dataList[position] as ReplyCommentItem)
                holder.canClick = canClick
            }
            is MoreReplyHolder -> {
                holder.setData(dataList[position] as MoreReplyItem,newsTitle,mShareUrl,isSpider,microLive,type)
            }
            is CommentHeadHolder -> {
                holder.setData(dataList[position] as Int)
            }
        }
    }

    /**
     * An Int entry stands for the header total, so dataList [42, NewsCommentItem] gives type 4 at
     * position 0 and type 1 at position 1.
     */
    override fun getItemViewType(position: Int): Int {
        dataList[position].let {
            return when (it) {
                is NewsCommentItem -> 1
                is ReplyCommentItem -> 2
                is Int-> 4
                else -> 3
            }
        }
    }

    private fun getLayout(type: Int): Int {
        return when (type) {
            1 -> R.layout.item_comment_1//用户评论
            2 -> R.layout.item_comment_2//回复
            4 -> R.layout.layout_header_micro//微直播评论头部
            else -> R.layout.item_comment_3//其他
        }
    }

    /**
     * Rebinds every row, so changed settings such as canClick or type reach all visible holders.
     */
    override fun onRefreshData() = notifyDataSetChanged()


    /**
     * Set through RefreshAdapter before a delete. It is consumed by the next successful delete
     * callback.
     */
    override fun isReplyListHeader(value: Boolean) {
        isReplyListHeader = value
    }

}
