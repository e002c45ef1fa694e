/*
 * Base RecyclerView holder for one comment row. It keeps shared settings from setBaseInfo, shows a
 * location label built from a comma-separated area string, and opens a copy/reply dialog when the
 * comment is tapped. It also handles the praise, share, poster-share and copy actions that arrive
 * through CommentPopFactroy.OnSelectListener. Subclasses supply the comment's data through the
 * abstract getters and update their own UI in onPraiseResult. setAreaGrade and performPraiseRule
 * dereference serverInfo with !!, so setBaseInfo must run before either is used.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.collect.AcquisitionManager
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener
import com.fenralia.app.newsmodule.adaptor.comment.CommentShareTask
import com.fenralia.app.newsmodule.adaptor.comment.ShareCommentItem
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder
import com.fenralia.app.newsmodule.model.ReplyListHelper
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker
import com.fenralia.app.newsmodule.view.IosDialog
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

abstract class BaseCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, CommentPopFactroy.OnSelectListener {
    var refreshAdapter: RefreshAdapter? = null
    var newsTitle: String? = null
    var mShareUrl:String?=null
    var commentReplyListener: CommentReplyListener? = null
    var serverInfo: AppFactoryGlobalConfig.ServerAppConfigInfo? = null
    var pressCommentShowDialog: Dialog? = null
    var mShareViewHolder: ShareViewHolder? = null
    var areaTypes: Array<String>? = null
    var commentInvoker: UpvoteCommentDataInvoker? = null
    var microLive = false
    var isSpider: Boolean = false
    /**
     * Starts at -1. setAreaGrade shows no location when this is 1011 or 1012.
     */
    var componentWidget = -1

    /**
     * Overwrites every shared field in one call. serverInfo is non-null here even though the field
     * is nullable, which is what the later !! uses depend on.
     */
    fun setBaseInfo(refreshAdapter: RefreshAdapter?,
                    serverInfo: AppFactoryGlobalConfig.ServerAppConfigInfo,
                    pressCommentShowDialog: Dialog?,
                    commentReplyListener: CommentReplyListener?,
                    mShareViewHolder: ShareViewHolder?,
                    commentInvoker: UpvoteCommentDataInvoker?,
                    areaTypes: Array<String>?,
                    newsTitle: String?, mShareUrl:String?,
                    microLive: Boolean,
                    isSpider: Boolean,componentWidget:Int
    ) {
        this.refreshAdapter = refreshAdapter
        this.serverInfo = serverInfo
        this.pressCommentShowDialog = pressCommentShowDialog
        this.commentReplyListener = commentReplyListener
        this.mShareViewHolder = mShareViewHolder
        this.commentInvoker = commentInvoker
        this.areaTypes = areaTypes
        this.newsTitle = newsTitle
        this. mShareUrl=mShareUrl
        this.microLive = microLive
        this.isSpider = isSpider
        this.componentWidget=componentWidget
    }

    /**
     * Shows the please-login toast, then starts the login flow. performPraiseRule calls this
     * instead of sending any request when the user is logged out.
     */
    fun intoLogin() {
        ToastUtil.show(itemView.context, R.string.please_login)
        LoginUtils.invokeLogin(itemView.context)
    }

    /**
     * Builds the label by appending each configured area part with no separator. For example,
     * areaTypes ["1","2","3"] and areaGrade "A,A,C" gives "A" from type 1, skips type 2 as a
     * duplicate, then adds "C", so the label shows "AC".
     */
    fun setAreaGrade(areaGrade: String?, locationView: TextView) {
        // Hidden first, so the view stays gone unless a non-blank label is built below; this also
        // clears any earlier state on the view.
        locationView.visibility = View.GONE
        if (microLive) {
            return
        }
        // Any of these conditions leaves the view hidden. serverInfo!! throws if setBaseInfo has
        // not run.
        if (componentWidget==1012 || componentWidget==1011  || serverInfo!!.is_area != 1 || areaGrade == null || areaGrade.isBlank()) {
            return
        }
        val locationReg = Regex(",")
        //区域(用逗号分隔返回【国家,省,市,区】)
        val locationArray = areaGrade.split(locationReg).toTypedArray()
        if (areaTypes != null) {
            val attr = StringBuffer()
            for (i in areaTypes!!.indices) {
                // The order of areaTypes sets the order of the parts. Codes other than "1"–"4" are
                // ignored, and each code is skipped when the split has too few parts. Parts that
                // are empty, "Unknown" or "null" are left out.
                if (areaTypes!![i] == "1" && locationArray.isNotEmpty()) {
                    if (!TextUtils.isEmpty(locationArray[0]) && locationArray[0] != "Unknown" && locationArray[0] != "null") {
                        attr.append(locationArray[0])
                    }
                } else if (areaTypes!![i] == "2" && locationArray.size > 1) {
                    // Drops the second part when it equals the first, but only when the first two
                    // configured types are "1" then "2".
                    if ((locationArray[0] == locationArray[1]) && (areaTypes!![0] == "1" && areaTypes!![1] == "2")) {
                        continue
                    }
                    if (!TextUtils.isEmpty(locationArray[1]) && locationArray[1] != "Unknown" && locationArray[1] != "null") {
                        attr.append(locationArray[1])
                    }
                } else if (areaTypes!![i] == "3" && locationArray.size > 2) {
                    if (!TextUtils.isEmpty(locationArray[2]) && locationArray[2] != "Unknown" && locationArray[2] != "null") {
                        attr.append(locationArray[2])
                    }
                } else if (areaTypes!![i] == "4" && locationArray.size > 3) {
                    if (!TextUtils.isEmpty(locationArray[3]) && locationArray[3] != "Unknown" && locationArray[3] != "null") {
                        attr.append(locationArray[3])
                    }
                }
            }
            val str = attr.toString()
            // If areaTypes is set but no part survives the filters, the view stays hidden.
            if (!str.isBlank()) {
                locationView.text = attr.toString()
                locationView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reacts only to taps on the comment's main info or content views, and only while canClick is
     * true. onShowCommentDialog runs before the dialog is shown, so subclasses can prepare it
     * first.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.commentMainInfo || id == R.id.commentContent) {
            if (!canClick) {
                return
            }
            onShowCommentDialog()
            // For an IosDialog the listener is set again on every tap: action1 copies, action2
            // replies, and each closes the dialog. The labels set below follow the same
            // action1/action2 order. Other dialog types are shown unchanged.
            if (pressCommentShowDialog is IosDialog) {
                (pressCommentShowDialog as IosDialog).setListener(object : IosDialog.ClickListener {
                    override fun action2Click() {
                        onReply()
                        pressCommentShowDialog?.dismiss()
                    }

                    override fun action1Click() {
                        onCopy()
                        pressCommentShowDialog?.dismiss()
                    }
                })
                (pressCommentShowDialog as IosDialog).setText("复制", "回复")
            }
            pressCommentShowDialog?.show()
        }
    }

    abstract fun onShowCommentDialog()

    abstract fun getContentTextView(): TextView
    override fun onPraise() {
        performPraiseRule()
    }

    /**
     * Needs both a share view holder and a share URL; otherwise it shows a toast instead. Whether
     * a poster is used is read fresh from the app's server config, not from serverInfo, and is
     * false when share_poster is absent.
     */
    override fun onShare() {
        if (mShareViewHolder != null && mShareUrl != null) {
            val comment = ShareCommentItem.create(newsTitle, mShareUrl,
                getCommentContent(), getCommentPublishDate(), getCommentUserName(), getCommentUserAvatar())
            val sharePoster = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).share_poster
            val b = if (sharePoster != null) sharePoster.is_poster == 1 else false
            CommentShareTask(itemView.context, mShareViewHolder, comment, b)
        } else {
            ToastUtil.show(itemView.context, "问答评论无法分享")
        }
    }

    /**
     * Same check as onShare, but always asks for a poster and does nothing when the check fails.
     */
    override fun onSharePoster() {
        if (mShareViewHolder != null && mShareUrl != null) {
            val comment = ShareCommentItem.create(newsTitle, mShareUrl,
                    getCommentContent(), getCommentPublishDate(), getCommentUserName(), getCommentUserAvatar())
            CommentShareTask(itemView.context, mShareViewHolder, comment, true)
        }
    }

    /**
     * Copies the text currently shown in getContentTextView(), not getCommentContent(). Any
     * exception is printed and swallowed, and the confirmation toast is skipped.
     */
    override fun onCopy() {
        try {
            val cm = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("text", getContentTextView().text.toString())
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            ToastUtil.show(itemView.context, R.string.copycommenttips)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When false, onClick ignores comment taps entirely.
     */
    var canClick = true

    abstract fun isSupport(): Boolean
    /**
     * Sends a cancel request only when the comment is already supported and
     * serverInfo.cancelSupport == 1. Otherwise it sends a support request, even for an
     * already-supported comment; in that case the server's false state leads to the had-press-like
     * toast.
     */
    fun performPraiseRule() {
        if (!UserInfo.isLogin(itemView.context)) {
            intoLogin()
            return
        }
        if (isSupport()) {
            if (serverInfo!!.cancelSupport == 1) {
                performCancelPraise()
            } else {
                performPraise()
            }
        } else {
            performPraise()
        }
    }

    /**
     * On a true state, calls onPraiseResult(true) and reports the favor with the comment id and
     * content. Network failures and otherData are ignored without feedback.
     */
    private fun performPraise() {
        val user = UserInfo.getUserInfo(itemView.context)
        DataInvokeUtil.commentSupport(getCommentId(), user.userid,
                getCommentType(), object : LoadNetworkBack<ReplyListHelper> {
            override fun Suceess(result: ReplyListHelper) {
                if (result.state) {
                    onPraiseResult(true)
                    AcquisitionManager.getInstance().favor(user, getCommentId(), "", "", "", getCommentContent());
                } else {
                    Toast.makeText(itemView.context, R.string.had_press_like, Toast.LENGTH_SHORT).show()
                }
            }

            override fun otherData(result: String?) {}
            override fun Failure(`object`: Any?) {
            }
        }, ReplyListHelper())
    }

    /**
     * On a true state, shows a toast and calls onPraiseResult(false); on a false state, shows a
     * different toast. Failures are ignored.
     */
    private fun performCancelPraise() {
        val user = UserInfo.getUserInfo(itemView.context)
        DataInvokeUtil.commentCancelSupport(getCommentId(),
                user.userid, getCommentType(), object : LoadNetworkBack<ReplyListHelper> {
            override fun otherData(result: String?) {}
            override fun Suceess(result: ReplyListHelper) {
                if (result.state) {
                    Toast.makeText(itemView.context, itemView.context.getString(R.string.dianzan_fase), Toast.LENGTH_SHORT).show()
                    onPraiseResult(false)
                } else {
                    Toast.makeText(itemView.context, itemView.context.getString(R.string.cancel_dianzan_fase), Toast.LENGTH_SHORT).show()
                }
            }

            override fun Failure(`object`: Any?) {}
        }, ReplyListHelper())

    }

    //点赞或取消点赞结果回调
    abstract fun onPraiseResult(isPraise: Boolean)
    /**
     * The user name and avatar getters, like the content and publish date getters, feed
     * ShareCommentItem.create in both share paths.
     */
    abstract fun getCommentUserName(): String
    abstract fun getCommentUserAvatar(): String
    abstract fun getCommentPublishDate(): String?
    abstract fun getCommentId(): String
    /**
     * Passed, together with getCommentId(), to both the support and cancel-support requests.
     */
    abstract fun getCommentType(): Int
    abstract fun getUid(): String
    abstract fun getCommentContent(): String
}
