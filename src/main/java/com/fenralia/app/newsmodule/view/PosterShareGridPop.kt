/*
 * Builds a poster inside a share popup and hands it to social sharing or saving. Each update
 * method splits "x,y" corner strings from a PosterShareBean into Points and pairs each region with
 * its content in a PointView. It gives that list to shareView and, after a 300 ms delay, loads the
 * background image. shareImage and saveImage then work from shareView, so an update method should
 * run first for the poster to be there. show clears shareView's children, and dismiss clears its
 * click listener.
 */
package com.fenralia.app.newsmodule.view

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View

import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.ShareCommentItem
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.reslib.enums.PosterShareBean
import com.fenralia.app.share.SocialShareControl
import com.fenralia.app.share.view.SharePopGridWindow
import com.umeng.socialize.bean.SHARE_MEDIA

import org.jetbrains.anko.doAsync

/**
 * Popup window built on SharePopGridWindow; its layout comes from getResLayoutId, and the two
 * views below are looked up in contentView when the object is created.
 */
class PosterShareGridPop(context: Context) : SharePopGridWindow(context) {

    /**
     * Holds the PointView regions and draws the poster; this is also the view turned into a bitmap
     * when sharing.
     */
    var shareView: PosterShareView
    /**
     * Container around shareView; updateSpiderData pads it to shrink the poster inside it.
     */
    var shareViewParent : View

    override fun getResLayoutId(): Int {
        // Hides the navigation bar and keeps it hidden in immersive mode; window!! throws if the
        // window is null at this point.
        window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        return R.layout.popwin_share_posterimage
    }
    var isPosterShareMode = false
    init {
        // Both lookups run inside init, so the fields are ready before any show or update call.
        shareView = contentView.findViewById(R.id.shareView)
        shareViewParent = contentView.findViewById(R.id.shareViewParent)
    }

    override fun show(view: View) {
        // Clears children left from an earlier poster so it does not flash before the new data
        // loads.
        shareView.removeAllViews()
        super.show(view)
    }

    override fun dismiss() {
        // Drops the click listener before closing so shareView no longer holds it.
        shareView.setOnClickListener(null)
        super.dismiss()
    }

    /**
     * Set once by updateSpiderData, so the padding is applied only the first time; nothing in this
     * class resets it.
     */
    var resized = false
    fun updateData(
        posterShareBean: PosterShareBean,
        article: ArticleItem
    ) {
        // Each coordinate is an "x,y" string, so "40,120" becomes Point(40, 120); a missing part
        // or a non-integer throws when parsed.
        val titlePointTopLeft = posterShareBean.title_coordinate_top_left.split(",")
        val titlePointLowerRight = posterShareBean.title_coordinate_lower_right.split(",")
        val point1 = Point(titlePointTopLeft.get(0).toInt(), titlePointTopLeft.get(1).toInt())
        val point2 = Point(titlePointLowerRight.get(0).toInt(), titlePointLowerRight.get(1).toInt())
        // type 2: title text
        val pointViewTitle = PointView(point1, point2,
            2,
            article.title)

        val logo_coordinate_top_left = posterShareBean.content_coordinate_top_left.split(",")
        val logo_coordinate_lower_right = posterShareBean.content_coordinate_lower_right.split(",")
        val point3 = Point(logo_coordinate_top_left.get(0).toInt(), logo_coordinate_top_left.get(1).toInt())
        val point4 = Point(logo_coordinate_lower_right.get(0).toInt(), logo_coordinate_lower_right.get(1).toInt())
        // type 1: logo image
        val pointViewLogo = PointView(point3, point4,
            1,
            if (article.logo.isNullOrEmpty()) "" else article.logo)

        val qr_coordinate_top_left = posterShareBean.qr_coordinate_top_left.split(",")
        val qr_coordinate_lower_right = posterShareBean.qr_coordinate_lower_right.split(",")

        // The article's share URL is the content encoded in the QR region.
        val shareUrl = ShareGridClickUtil.getShareUrl(article, context)
        val point5 = Point(qr_coordinate_top_left.get(0).toInt(), qr_coordinate_top_left.get(1).toInt())
        val point6 = Point(qr_coordinate_lower_right.get(0).toInt(), qr_coordinate_lower_right.get(1).toInt())
        // type 3: QR code of the share url
        val pointViewQr = PointView(point5, point6,
            3,
            shareUrl)
        // Regions are given in the order title, logo, QR; old children are removed before the
        // delayed load.
        shareView.pointView = mutableListOf(pointViewTitle, pointViewLogo, pointViewQr)
        shareView.removeAllViews()
        // The background loads 300 ms later on the view's handler, after the regions are set.
        shareView.postDelayed({
            shareView.loadPosterImage(posterShareBean.back_img)
        }, 300)
    }

    /**
     * Variant with no title region: it places the caller's spiderView in the content region,
     * followed by the QR region.
     */
    fun updateSpiderData(
            posterShareBean: PosterShareBean,
            article: ArticleItem,
            spiderView: View
    ) {
        val logo_coordinate_top_left = posterShareBean.content_coordinate_top_left.split(",")
        val logo_coordinate_lower_right = posterShareBean.content_coordinate_lower_right.split(",")
        val point3 = Point(logo_coordinate_top_left.get(0).toInt(), logo_coordinate_top_left.get(1).toInt())
        val point4 = Point(logo_coordinate_lower_right.get(0).toInt(), logo_coordinate_lower_right.get(1).toInt())
        // type 8: embedded view
        val pointViewLogo = PointView(
                point3, point4,
                8,
                spiderView
        )

        val qr_coordinate_top_left = posterShareBean.qr_coordinate_top_left.split(",")
        val qr_coordinate_lower_right = posterShareBean.qr_coordinate_lower_right.split(",")

        val shareUrl = ShareGridClickUtil.getShareUrl(article, context)
        val point5 = Point(qr_coordinate_top_left.get(0).toInt(), qr_coordinate_top_left.get(1).toInt())
        val point6 = Point(qr_coordinate_lower_right.get(0).toInt(), qr_coordinate_lower_right.get(1).toInt())
        val pointViewQr = PointView(
                point5, point6,
                3,
                shareUrl
        )
        shareView.pointView = mutableListOf(pointViewLogo, pointViewQr)
        shareView.removeAllViews()
        shareView.postDelayed({
            if (!resized) {
                resized = true
                // shrink the poster to 87% of the parent by padding it on all sides
                val vertical =
                        (((shareViewParent.height - (shareViewParent.height * 0.87f)) / 2.0f).toInt())
                val horizontal =
                        (((shareViewParent.width - (shareViewParent.width * 0.87f)) / 2.0f).toInt())
                shareViewParent.setPaddingRelative(
                        horizontal, vertical, horizontal, vertical
                )
            }
            shareView.loadPosterImage(posterShareBean.back_img)
        }, 300)
    }


    /**
     * Overload for comments: the title comes from the comment item, the whole item goes in the
     * content region, and the QR uses the item's own url instead of ShareGridClickUtil.
     */
    fun updateData(
        posterShareBean: PosterShareBean,
        article: ShareCommentItem
    ) {
        val titlePointTopLeft = posterShareBean.title_coordinate_top_left.split(",")
        val titlePointLowerRight = posterShareBean.title_coordinate_lower_right.split(",")
        val point1 = Point(titlePointTopLeft.get(0).toInt(), titlePointTopLeft.get(1).toInt())
        val point2 = Point(titlePointLowerRight.get(0).toInt(), titlePointLowerRight.get(1).toInt())
        val pointViewTitle = PointView(point1, point2,
            2,
            article.title)

        val logo_coordinate_top_left = posterShareBean.content_coordinate_top_left.split(",")
        val logo_coordinate_lower_right = posterShareBean.content_coordinate_lower_right.split(",")
        val point3 = Point(logo_coordinate_top_left.get(0).toInt(), logo_coordinate_top_left.get(1).toInt())
        val point4 = Point(logo_coordinate_lower_right.get(0).toInt(), logo_coordinate_lower_right.get(1).toInt())
        // type 5: comment content
        val pointViewLogo = PointView(point3, point4,
            5,
            article
        )

        val qr_coordinate_top_left = posterShareBean.qr_coordinate_top_left.split(",")
        val qr_coordinate_lower_right = posterShareBean.qr_coordinate_lower_right.split(",")

        val point5 = Point(qr_coordinate_top_left.get(0).toInt(), qr_coordinate_top_left.get(1).toInt())
        val point6 = Point(qr_coordinate_lower_right.get(0).toInt(), qr_coordinate_lower_right.get(1).toInt())
        val pointViewQr = PointView(point5, point6,
            3,
            article.url)
        shareView.pointView = mutableListOf(pointViewTitle, pointViewLogo, pointViewQr)
        shareView.removeAllViews()
        shareView.postDelayed({
            shareView.loadPosterImage(posterShareBean.back_img)
        }, 300)
    }

    fun saveImage() {
        // SaveImageTask gets this popup and runs on Anko's background executor.
        doAsync (
            task = SaveImageTask(this)
        )
    }

    /**
     * Convenience overload: error, completion and cancel all close the popup.
     */
    fun shareImage(share_media: SHARE_MEDIA) {
        shareImage(share_media, object : SocialShareControl.SocialShareListener {
            override fun shareError(platform: String?, t: Throwable?) {
                dismiss()
            }

            override fun shareComplete() {
                dismiss()
            }

            override fun shareCancel(platform: String?) {
                dismiss()
            }
        })
    }

    fun shareImage(share_media: SHARE_MEDIA, listener: SocialShareControl.SocialShareListener? = null) {
        // The bitmap is taken from shareView at call time. The context is unwrapped to its host
        // Activity, and the cast throws if the result is null or not an Activity.
        SocialShareControl.share(
            ViewUtils.searchTintContextHostActivity(shareView.context) as Activity,
            share_media,
            BitmapUtil.convertViewToBitmap(shareView)
        )
        // The listener is registered after the share call starts; with the default it passes null.
        SocialShareControl.addSocialShareListener(listener)
    }
}
