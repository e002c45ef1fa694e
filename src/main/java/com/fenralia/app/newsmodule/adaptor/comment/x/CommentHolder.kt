/*
 * setData binds one comment and wires its taps. The base class callbacks, such as onPraiseResult,
 * onReply, onDelete and the getters, read and change that same item. So setData must run before
 * any of them. A like tap goes to performPraiseRule, and its result comes back through
 * onPraiseResult, which updates the count and icon here.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.CircularImageViewX
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.user.model.UserInfo

/** A comment row: avatar, name, time, area, content and its like button. */
class CommentHolder(itemView: View) : BaseCommentHolder(itemView) {
    /**
     * Set only by setData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var item: NewsCommentItem
    var header_icon: CircularImageViewX = itemView.findViewById(R.id.header_icon)
    var commentUser: TextView = itemView.findViewById(R.id.commentUser)
    var likeAction: ImageView = itemView.findViewById(R.id.likeAction)
    var likeNum: TextView = itemView.findViewById(R.id.likeNum)
    var commentTime: TextView = itemView.findViewById(R.id.commentTime)
    var commentText: TextView = itemView.findViewById(R.id.commentContent)
    var commentArea: TextView = itemView.findViewById(R.id.commentArea)
    var commentMainInfo: View = itemView.findViewById(R.id.commentMainInfo)

    fun setData(item: NewsCommentItem) {
        this.item = item
        // The default image is set before load starts.
        header_icon.defaultRes = R.drawable.new_user_logo_login
        header_icon.setDefaultRes()
        header_icon.load(item.avatar)
        commentUser.text = item.nickName
        commentText.text = item.content
        // Uses the formatted time when there is one, otherwise the raw create value.
        commentTime.text = item.create_format ?: item.create
        setAreaGrade(item.area_grade, commentArea)
        // When either flag is set, the like icon and count are both hidden.
        val hideLike = isSpider || microLive
        likeAction.visibility = if (hideLike) View.GONE else View.VISIBLE
        likeNum.visibility = if (hideLike) View.GONE else View.VISIBLE
        likeNum.text = item.supports.toString()
        // Only issupport == 1 counts as liked; any other value shows the grey colour and the empty
        // icon.
        likeNum.setTextColor(if (item.issupport == 1) Color.parseColor("#49A2E4") else Color.parseColor("#FF999999"))
        likeAction.setImageResource(if (item.issupport == 1) R.drawable.common_like_yes else R.drawable.common_like_no)
        // One listener serves the icon and the count; performPraiseRule runs only when
        // Utility.clickBef(v) returns true.
        val praise = View.OnClickListener { v -> if (Utility.clickBef(v)) performPraiseRule() }
        likeAction.setOnClickListener(praise)
        likeNum.setOnClickListener(praise)
        // The holder itself is the click listener for the text and the main info area.
        commentText.setOnClickListener(this)
        commentMainInfo.setOnClickListener(this)
    }

    override fun onShowCommentDialog() {}

    override fun isSupport(): Boolean = item.issupport == 1

    override fun onPraiseResult(isPraise: Boolean) {
        // Changed only here: 3 likes and an unlike give 2.
        item.supports += if (isPraise) 1 else -1
        item.issupport = if (isPraise) 1 else 0
        likeNum.setTextColor(if (isPraise) Color.parseColor("#49A2E4") else Color.parseColor("#FF999999"))
        likeAction.setImageResource(if (isPraise) R.drawable.common_like_yes else R.drawable.common_like_no)
        // A count of 0 or below shows as "0"; for example, 0 likes and an unlike store -1 but show
        // "0".
        likeNum.text = if (item.supports > 0) item.supports.toString() else "0"
    }

    override fun onReply() {
        commentReplyListener?.onCommentReply(item)
    }

    /**
     * A logged-out user is sent to login; the delete call needs the user id, and it is made only
     * if commentInvoker is set.
     */
    override fun onDelete() {
        val userInfo = UserInfo.getUserInfo(itemView.context)
        if (userInfo.isLogin) {
            commentInvoker?.deleteComment(item.commentid, userInfo.userid)
        } else {
            intoLogin()
        }
    }

    /**
     * Null name, avatar, uid and content become ""; the publish date can stay null.
     */
    override fun getCommentUserName(): String = item.nickName ?: ""
    override fun getCommentUserAvatar(): String = item.avatar ?: ""
    override fun getCommentPublishDate(): String? = item.create
    override fun getCommentId(): String = item.commentid
    override fun getCommentType(): Int = 1
    override fun getUid(): String = item.uid ?: ""
    override fun getCommentContent(): String = item.content ?: ""
    override fun getContentTextView(): TextView = commentText
}
