/*
 * Shows a short preview of an article's comments inside a footer row, with a link to the full
 * comment screen. On the first updateData only, it builds the adapter, a callback and a
 * CommentListDataInvoker, wires the "more" link and requests the comment list. The inner
 * CommentListCallBack receives the response, flattens comments and their replies into one list and
 * puts at most two entries into the adapter.
 */
package com.dralania.holder.detail

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.x.CommentAdapter
import com.fenralia.app.newsmodule.adaptor.comment.x.MoreReplyItem
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity
import com.fenralia.app.newsmodule.model.CommentListDataReciver
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker
import com.fenralia.app.user.model.UserInfo
import com.dralania.model.PingLunFooter
import com.umeng.socialize.utils.DeviceConfig

class PingLunHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var text_title = itemView.findViewById<TextView>(R.id.text_title)
    var text_more = itemView.findViewById<TextView>(R.id.text_more)
    var recycler = itemView.findViewById<RecyclerView>(R.id.recycler)
    lateinit var adapter: CommentAdapter
    var commentListInvoker: CommentListDataInvoker? = null
    var commentListCallBack: CommentListCallBack? = null
    /**
     * Makes setup and the comment request happen once per holder; later updateData calls do
     * nothing.
     */
    var isInit: Boolean = false
    fun updateData(data: PingLunFooter) {
        if (!isInit) {
            isInit = true
            commentListCallBack = CommentListCallBack()
            commentListInvoker = CommentListDataInvoker(commentListCallBack)
            adapter = CommentAdapter(itemView.context);
            adapter.canClick = false;
            // The listener captures the footer from the first bind, so a rebind with another
            // footer still opens the first article's comments.
            text_more.setOnClickListener {
                val intent = Intent()
                intent.putExtra("data", data.articleItem as Parcelable)
                intent.putExtra("type", 6)
                intent.setClass(itemView.context, XCommentActivity::class.java)
                itemView.context.startActivity(intent)
            }
            // The comment list sits inside another list, so it must not scroll on its own
            recycler.layoutManager =object :  LinearLayoutManager(DeviceConfig.context){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recycler?.adapter = adapter
            val userInfo = UserInfo.getUserInfo(itemView.context)
            // The result arrives asynchronously in CommentListCallBack.success; the adapter is
            // already assigned at this point, which success relies on.
            commentListInvoker?.getCommentList(
                6,
                data.articleItem.id.toString(),
                1,
                userInfo.userid
            )
        }

    }


    inner class CommentListCallBack : DataInvokeCallBack<CommentListDataReciver> {
        /**
         * Returns null for a null list. Otherwise each comment is followed by up to two of its
         * replies, then a MoreReplyItem. For example, a comment with 5 replies yields the comment,
         * reply 0, reply 1 and MoreReplyItem(5, comment).
         */
        private fun buildListDate(commentList: List<NewsCommentItem>?): MutableList<Any>? {
            if (commentList != null) {
                val list = ArrayList<Any>()
                for (item in commentList) {
                    list.add(item)
                    val replays = item.replays
                    if (replays != null && replays.size > 0) {
                        for (i in 0..Math.min(replays.size, 2) - 1) {
                            val item1 = replays[i]
                            // Each shown reply is tagged with its parent comment's id.
                            item1.setParentCid(item.commentid)
                            list.add(item1)
                        }
                        // The item carries the full reply count, not the number shown.
                        list.add(MoreReplyItem(replays.size, item))
                    }
                }
                return list
            }
            return null
        }

        override fun success(data: CommentListDataReciver) {
            // Only the first response that fills the adapter is used; later responses are ignored.
            if (adapter.dataList.size != 0) {
                return
            }
            if (data.state && data.commentList != null) {
                adapter.dataList.clear()
                val list = buildListDate(data.commentList)
                if (list != null) {
                    // Only the first two flattened entries are kept, so a comment with replies
                    // shows just the comment and its first reply.
                    if (list.size > 2) {
                        adapter.dataList.addAll(list.subList(0, 2))
                    } else {
                        adapter.dataList.addAll(list)
                    }
                }
                adapter.notifyDataSetChanged()
            } else if (adapter.dataList.isEmpty()) {
                fault(null)
            }
        }
        override fun fault(`object`: Any?) {
        }
    }
}
