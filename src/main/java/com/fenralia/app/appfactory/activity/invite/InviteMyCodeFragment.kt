/*
 * Shows the user's invitation code and a QR image, and builds a share article whose URL carries
 * the app name, invitation code and phone number as query parameters. onCreateView reads the QR
 * and base URL from the arguments set by newInstance, fills the article, then calls initShare to
 * create the share helper and popup. The share button rebuilds the grid before each show. The
 * popup reports taps to onItemClick, which switches to poster mode, saves or shares the poster, or
 * passes the tap to the general click handler. BaseShareGridData is shared state: onItemClick
 * reads it by position, so it must match what the popup was last given.
 */
package com.fenralia.app.appfactory.activity.invite

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.views.NetImageViewE
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.newsmodule.view.PosterShareGridPop
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.user.model.UserInfo

import java.net.URLEncoder

class InviteMyCodeFragment : Fragment(), AdapterView.OnItemClickListener {
    var share_url: String? = null
    var share_qrcode: String? = null
    /**
     * Null until initShare runs at the end of onCreateView; the share click listener and
     * onItemClick dereference it with !!, so they rely on that call having happened.
     */
    var shareGridDataUtil: SBShareUtils? = null
    var sharePopGridWindow: PosterShareGridPop? = null
    var articleItem: ArticleItem? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_invite_my_code, container, false)
        ass_image = root.findViewById<NetImageViewE>(R.id.ass_image)
        inviteCode = root.findViewById<TextView>(R.id.inviteCode)
        share = root.findViewById(R.id.share)

        // These keys must match the ones written by newInstance; a fragment built without
        // arguments gets null for both.
        share_qrcode = arguments?.getString("share_qrcode")
        share_url = arguments?.getString("share_url")

        ass_image?.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground()
        ass_image?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        ass_image?.setDefaultRes()

        // The default background and drawable are set first so a placeholder shows while the QR
        // image loads or if it fails.
        ass_image?.load(share_qrcode)

        articleItem = ArticleItem()

        val config = AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext())
        var app_title = config.app_title
        val config1 = AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext())
        var app_summary = config1.app_summary
        // An empty configured title falls back to the app_name string resource.
        if (TextUtils.isEmpty(app_title)) {
            articleItem?.title = getString(R.string.app_name)
        } else {
            articleItem?.title = app_title
        }
        if (TextUtils.isEmpty(app_summary)) {
            // An empty summary is replaced by a space and tab rather than left empty.
            app_summary = " \t"
            articleItem?.summary = app_summary
        } else {
            articleItem?.summary = app_summary
        }
        articleItem?.type = 8
        val userInfo: UserInfo = UserInfo.getUserInfo(requireContext())
        inviteCode?.text = userInfo.invitationCode
        articleItem?.logo = share_qrcode
        // The separator depends on the base URL: "a/b" gets "?appName=…", while "a/b?x=1" gets
        // "&appName=…". Each appended value is URL-encoded as UTF-8.
        articleItem?.url = share_url + ((if (share_url.toString()
                        .contains("?")
        ) "&" else "?")) + "appName=" + URLEncoder.encode(getString(R.string.app_name), "UTF-8") + "&invitationCode=" +
                URLEncoder.encode(userInfo.invitationCode, "UTF-8") +
                "&phoneNumber=" +
                URLEncoder.encode(userInfo.mobile, "UTF-8")
        share?.visibility = View.VISIBLE
        share?.setOnClickListener {
            // Rebuilding from the base data on each tap restores items that poster mode removed on
            // the previous showing.
            shareGridDataUtil!!.initBaseShareGridData(this.activity)
            if ("0" == articleItem!!.isComment || AppFactoryGlobalConfig.getAppServerConfigInfo(this.activity).is_member <= 0) {
                shareGridDataUtil!!.removeGridItem(ShareGridDataUtil.Comment)
            }
            // Resetting to normal mode makes onItemClick send taps to the general click handler
            // until the poster item is picked.
            sharePopGridWindow?.isPosterShareMode = false
            shareGridDataUtil!!.removeGridItem(ShareGridDataUtil.Comment)
            shareGridDataUtil!!.removeGridItem(ShareGridDataUtil.Likes)
            shareGridDataUtil!!.removeGridItem(ShareGridDataUtil.Collection)
            sharePopGridWindow?.setShareGridAdaptorData(
                    shareGridDataUtil!!.BaseShareGridData
            )
            // The popup is anchored on this fragment's root view.
            sharePopGridWindow?.show(root)
        }
        DefaultBgUtil.getTintColor(requireContext())
        initShare()
        return root
    }


    var ass_image: NetImageViewE? = null
    var inviteCode: TextView? = null
    var share: View? = null


    /**
     * Creates the helper and popup, registers this fragment as the grid listener, and gives the
     * popup a grid without Comment, Collection and Likes.
     */
    protected fun initShare() {
        shareGridDataUtil = SBShareUtils()
        sharePopGridWindow = PosterShareGridPop(requireContext())
        sharePopGridWindow!!.setShareGirdListener(this)
        shareGridDataUtil!!.initBaseShareGridData(requireContext())
        shareGridDataUtil!!.removeGridItem(ShareGridDataUtil.Comment)
        shareGridDataUtil!!.removeGridItem(ShareGridDataUtil.Collection)
        shareGridDataUtil!!.removeGridItem(ShareGridDataUtil.Likes)
        sharePopGridWindow?.setShareGridAdaptorData(
                shareGridDataUtil!!.BaseShareGridData
        )
    }

    /**
     * The position indexes BaseShareGridData, which holds whichever grid was last passed to the
     * popup.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Choosing the poster item swaps the grid for a poster-only set, adds a save-image entry,
        // and sets the poster mode that later taps check.
        if (SBShareUtils.SharePoster == shareGridDataUtil!!.BaseShareGridData[position].label
        ) {
            shareGridDataUtil!!.removeGridItem(SBShareUtils.SharePoster)
            shareGridDataUtil!!.removeGridItem(ShareGridDataUtil.Comment)
            shareGridDataUtil!!.removeGridItem(SBShareUtils.CopyLink)
            shareGridDataUtil!!.removeGridItem(SBShareUtils.Collection)
            shareGridDataUtil!!.removeGridItem(SBShareUtils.CancelCollection)
            shareGridDataUtil!!.removeGridItem(SBShareUtils.Likes)
            shareGridDataUtil!!.addSavePosterImage()
            sharePopGridWindow?.setShareGridAdaptorData(
                    shareGridDataUtil!!.BaseShareGridData
            )
            // The poster is drawn from the server's share_poster setting together with the invite
            // article.
            sharePopGridWindow?.updateData(
                    AppFactoryGlobalConfig.getAppServerConfigInfo(
                            activity
                    ).share_poster, articleItem!!
            )
            sharePopGridWindow?.isPosterShareMode = true
            sharePopGridWindow?.show()
        } else {
            if (sharePopGridWindow!!.isPosterShareMode) {
                if (SBShareUtils.Save2Phone == shareGridDataUtil!!.BaseShareGridData[position].label) {
                    sharePopGridWindow?.saveImage()
                } else {
                    // In poster mode, a label with no entry in shareMediaMap does nothing.
                    val platform = ShareGridClickUtil.shareMediaMap[shareGridDataUtil!!.BaseShareGridData[position].label]
                    platform?.let {
                        sharePopGridWindow?.shareImage(
                                it
                        )
                    }
                }
            } else {
                // Normal-mode taps share the invite article, together with a new empty
                // CatalogItem.
                ShareGridClickUtil.ShareGridClickHandle(
                        shareGridDataUtil, position, articleItem, CatalogItem(),
                        requireActivity(), null
                )
            }
        }
    }

    companion object {
        /**
         * The QR image URL and share base URL go into the arguments, so onCreateView can read them
         * back, including after the fragment is recreated.
         */
        fun newInstance(share_qrcode: String?, share_url: String?): InviteMyCodeFragment {
            return InviteMyCodeFragment().apply {
                arguments = Bundle().apply {
                    putString("share_qrcode", share_qrcode)
                    putString("share_url", share_url)

                }
            }
        }
    }
}
