/*
 * Binds a ReplyCommentItem to one reply row of a comment list and answers the base holder's
 * queries about that reply. setData must run first, because it stores the item in the lateinit
 * field that every getter and callback reads. It also sets the visibility of the like controls and
 * avatar from the inherited isSpider and microLive flags and from isReplyDetail, and builds the
 * spanned header text. A tap on the like icon or count goes through Utility.clickBef to
 * performPraiseRule. onPraiseResult then updates both the views and the item's count and flag, so
 * later rebinds and isSupport see the new state.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.CircularImageViewX
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.user.model.UserInfo

class ReplyHolder(itemView: View) : BaseCommentHolder(itemView) {
    val backColor = Color.parseColor("#fffbfbfb")
    /**
     * Assigned only in setData. Any override below that runs before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: ReplyCommentItem
    /**
     * Defaults to false. setPrivateInfo must be called before setData for the flag to shape the
     * next bind.
     */
    private var isReplyDetail = false

    fun setPrivateInfo(isReplyDetail: Boolean) {
        this.isReplyDetail = isReplyDetail
    }

    var header_icon: CircularImageViewX = itemView.findViewById(R.id.header_icon)
    var commentUser: TextView = itemView.findViewById(R.id.commentUser)
    var likeAction: ImageView = itemView.findViewById(R.id.likeAction)
    var likeNum: TextView = itemView.findViewById(R.id.likeNum)
    var commentTime: TextView = itemView.findViewById(R.id.commentTime)
    var commentContent: TextView = itemView.findViewById(R.id.commentContent)
    var commentArea: TextView = itemView.findViewById(R.id.commentArea)
    var commentMainInfo: View = itemView.findViewById(R.id.commentMainInfo)
    var footerLine: View = itemView.findViewById(R.id.footerLine)

    /**
     * Visibility is decided by the last write to each view. The isSpider checks run first, and
     * both isReplyDetail branches then show the like controls again. Only the final microLive
     * check can leave them hidden.
     */
    fun setData(item: ReplyCommentItem) {
        this.item = item
        header_icon.defaultBackGroundColor = 0
        header_icon.defaultRes = R.drawable.new_user_logo_login
        header_icon.setDefaultRes()
        header_icon.load(item.avatar)
        if (isSpider) {
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        } else {
            likeNum.visibility = View.VISIBLE
            likeAction.visibility = View.VISIBLE
        }
        if (isSpider) {
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        }
        if (microLive) {
            commentArea.visibility = View.GONE
            header_icon.visibility = View.GONE
        }
        if (isReplyDetail) {
            // Both branches set 44dp start padding. Only this branch reloads the avatar through
            // GlideUtils, with new_user_logo_login as the fallback. Only the other branch changes
            // commentMainInfo's end margin to dimen15.
            itemView.setPadding(Utility.dpToPx(itemView.context, 44f), 0, 0, 0)
            likeAction.visibility = View.VISIBLE
            likeNum.visibility = View.VISIBLE
            likeNum.text = item.supports.toString()
            header_icon.visibility = View.VISIBLE
            footerLine.visibility = View.VISIBLE
            val default =
                ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login)
            GlideUtils.loadUrl(item.avatar, header_icon as ImageView, null, default, false, true)
        } else {
            itemView.setPadding(Utility.dpToPx(itemView.context, 44f), 0, 0, 0)
            likeAction.visibility = View.VISIBLE
            likeNum.visibility = View.VISIBLE
            likeNum.text = item.supports.toString()
            header_icon.visibility = View.VISIBLE
            footerLine.visibility = View.VISIBLE
            val layoutParams = commentMainInfo.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = itemView.resources.getDimensionPixelOffset(R.dimen.dimen15)
            commentMainInfo.layoutParams = layoutParams
        }
        if (microLive) {
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        }
        commentUser.text = item.nickName
        val drawable: Drawable
        // Any issupport other than 0 is drawn as liked here, while isSupport treats only 1 as
        // liked.
        if (item.issupport == 0) {
            drawable = header_icon.context.resources.getDrawable(R.drawable.common_like_no)
        } else {
            drawable = header_icon.context.resources.getDrawable(R.drawable.common_like_yes)
        }
        likeAction.setImageDrawable(drawable)
        likeNum.setTextColor(if (item.issupport == 0) Color.parseColor("#FF999999") else Color.parseColor("#49A2E4"))
        // The count and the icon share one path to performPraiseRule, each gated by
        // Utility.clickBef on the tapped view.
        likeNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Utility.clickBef(view)) {
                    performPraiseRule()
                }
            }

        })
        likeAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Utility.clickBef(view)) {
                    performPraiseRule()
                }
            }
        })
        // The builder's result replaces the plain nickname set above, because commentUser.text is
        // assigned it at the end of setData.
        val stringBuilder = SpannableStringBuilder()
        commentContent.text = item.content
        commentContent.setOnClickListener(this)
        commentTime.text = item.create_format
        setAreaGrade(item.area_grade, commentArea)

        stringBuilder.append(item.nickName)

        // With nickname "Ann" (length 3), the three spaces bring the length to 6. The ImageSpan
        // covers indices 4 to 6, so the author logo replaces the last two spaces and one plain
        // space stays after the name.
        if ("1" == item.addUserLeaveFlag) {
            stringBuilder.append("   ")
            val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.author_logo)!!.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            stringBuilder.setSpan(ImageSpan(drawable), stringBuilder.length - 2, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.append(" ")
        }
        // The reply word and target name are added only when reply_nickname is neither null nor
        // empty.
        val reply_nickname = item.reply_nickname
        if (!TextUtils.isEmpty(reply_nickname)) {
            stringBuilder.append(" ")
            val topicReply = itemView.resources.getString(R.string.reply)
            stringBuilder.append(topicReply)
            // Both branches grey only the reply word; if the builder is 9 long and the word is 2,
            // the span covers 7 to 9. Widgets 1011 and 1012 also set the whole name colour to
            // light_black_color.
            if (componentWidget == 1012 ||
                componentWidget == 1011) {
                commentUser.setTextColor(itemView.resources.getColor(R.color.light_black_color))
                stringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFAAAAAA")),
                    stringBuilder.length - topicReply.length,
                    stringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                stringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFAAAAAA")),
                    stringBuilder.length - topicReply.length,
                    stringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            stringBuilder.append(" ")
            stringBuilder.append(reply_nickname)
        }
        // For these widgets, the time label sits to the end of commentUser and aligns to its
        // bottom. Setting topToBottom to -1 clears that constraint, since -1 is ConstraintLayout's
        // unset value.
        if (componentWidget == 1012 ||
            componentWidget == 1011) {
            val layoutParams1 =
                commentTime.layoutParams as ConstraintLayout.LayoutParams
            layoutParams1.startToEnd = R.id.commentUser
            layoutParams1.topToBottom = -1
            layoutParams1.bottomToBottom = R.id.commentUser
            commentTime.layoutParams = layoutParams1
        }
        commentUser.text = stringBuilder
    }

    override fun getUid(): String {
        return item.uid
    }


    override fun getCommentContent(): String {
        return item.content
    }

    override fun getCommentUserName(): String {
        return item.nickName
    }

    override fun getCommentUserAvatar(): String {
        return item.avatar
    }

    override fun getCommentPublishDate(): String {
        return item.create
    }

    override fun getCommentId(): String {
        return item.reply_id
    }

    /**
     * Only issupport equal to 1 counts as liked, which matches what onPraiseResult writes.
     */
    override fun isSupport(): Boolean {
        return item.issupport == 1
    }

    override fun getContentTextView(): TextView {
        return commentContent
    }

    /**
     * The count is adjusted locally rather than reloaded. A like on 5 stores 6. An unlike on 0
     * stores -1 in item.supports, but the label shows "0".
     */
    override fun onPraiseResult(isPraise: Boolean) {
        if (isPraise) {
            likeNum.setTextColor(Color.parseColor("#49A2E4"))
            likeAction.setImageDrawable(itemView.resources.getDrawable(R.drawable.common_like_yes))
            item.supports = item.supports + 1
            item.issupport = 1
        } else {
            likeNum.setTextColor(Color.parseColor("#FF999999"))
            likeAction.setImageDrawable(itemView.resources.getDrawable(R.drawable.common_like_no))
            item.supports = item.supports - 1
            item.issupport = 0
        }
        likeNum.text = if (item.supports > 0) item.supports.toString() else "0"
    }

    /**
     * Hands the whole bound item to the listener. Nothing happens if commentReplyListener is null.
     */
    override fun onReply() {
        commentReplyListener?.onCommentReply(item)
    }

    /**
     * Deletion needs a logged-in user, and the user id is read again from UserInfo for the call.
     * Without login, intoLogin runs instead, and a null commentInvoker makes the call a no-op.
     */
    override fun onDelete() {
        val userInfo = UserInfo.getUserInfo(itemView.context)
        if (userInfo.isLogin) {
            commentInvoker?.deleteComment(item.reply_id, UserInfo.getUserInfo(itemView.context).userid)
        } else {
            intoLogin()
        }
    }


    override fun onShowCommentDialog() {

    }

    /**
     * Returns a fixed type code for this holder, independent of the bound item.
     */
    override fun getCommentType(): Int {
        return 4
    }
}
