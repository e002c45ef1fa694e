/*
 * Shows a poster image scaled to fit the parent's padded area and lays other views over it at
 * rectangles taken from a list of PointView entries. loadPosterImage starts the image load with
 * this view as the Glide listener. success scales the drawable, adds it as the background
 * ImageView and calls showPosterView. showPosterView scales every rectangle by the same factor,
 * splits a type 5 comment rectangle into a header and a text body, and adds one child per
 * rectangle according to its type. Each child carries its PointView as a tag, and onLayout reads
 * that tag to place the child relative to the background image's top-left corner.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.ShareCommentItem

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PosterShareView @JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), GlideUtils.GlideLoadListener {

    var posterDrawable: Drawable? = null
    // Background poster view; onLayout offsets every tagged child by its left/top, using 0 before
    // it exists.
    var bgImage: ImageView? = null
    // Shared by the image size and every PointView coordinate, so overlays stay aligned with the
    // scaled poster.
    var scaleValue = 1f

    // A null drawable leaves the current children untouched.
    override fun success(drawable: Drawable?) {

        if (drawable != null) {

            // Drops the previous poster and its overlays so reloading does not stack children.
            removeAllViews()


            var imgWidth = drawable.intrinsicWidth
            var imgHeight = drawable.intrinsicHeight
            posterDrawable = drawable

            val imageView = createImageView();
            var layoutParams = RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

            // The fit area is the parent's measured size minus padding, so the parent must already
            // be a measured ViewGroup.
            val parent = parent as ViewGroup
            val maxWidth = parent.measuredWidth - parent.paddingStart - parent.paddingEnd

            var maxHeight = parent.measuredHeight - parent.paddingTop - parent.paddingBottom

            scaleValue = 1f
            // When both sides overflow, the smaller of the two ratios is used. For example, a 1000x2000
            // image in an 800x1200 area gives 0.6, then 0.522 after the 0.87 step, so the image
            // becomes 522x1044.
            if (imgHeight > maxHeight && imgWidth > maxWidth) {
                scaleValue = minOf((maxHeight * 1f) / imgHeight, (maxWidth * 1f) / imgWidth)
            } else if (imgHeight > maxHeight) {
                // Only the height overflows: 600x2400 in 800x1200 gives 0.5, then 0.435, so the
                // image becomes 261x1044.
                scaleValue = (maxHeight * 1f) / imgHeight
            } else if (imgWidth > maxWidth) {
                scaleValue = (maxWidth * 1f) / imgWidth
            }

            //向下取值
            scaleValue *= 0.87f

            // The 0.87 factor applies even when the image already fits, so a 400x300 image is
            // shown at 348x261; toInt truncates the fractions.
            imgWidth = (imgWidth * scaleValue).toInt()
            imgHeight = (imgHeight * scaleValue).toInt()


            // The explicit size replaces MATCH_PARENT, and CENTER_IN_PARENT then centres the
            // image, which gives bgImage the left/top offset that onLayout adds to every overlay.
            layoutParams.width = imgWidth
            layoutParams.height = imgHeight

            imageView?.setImageDrawable(drawable)
            addView(imageView, layoutParams)

            bgImage = imageView

            // Runs after scaleValue is final, because the overlay rectangles are scaled with it.
            showPosterView()

            //拦截海报区域的点击
            setOnClickListener {
            }
        }
    }


    // Handles types 1, 2, 3, 4, 6, 7 and 8; type 5 is only split, and any other type adds no
    // child.
    fun showPosterView() {
        var commentPoint: PointView? = null


        // Coordinates are scaled in place, so the PointView objects in the shared list are
        // changed.
        pointView?.forEach {
            //坐标缩放
            it.tlP.x = (scaleValue * it.tlP.x).toInt()
            it.tlP.y = (scaleValue * it.tlP.y).toInt()
            it.brP.x = (scaleValue * it.brP.x).toInt()
            it.brP.y = (scaleValue * it.brP.y).toInt()

            //评论区域,拆分为用户信息和评论内容
            if (it.type == 5) {
                // With several type 5 entries, only the last one is split; the earlier ones stay
                // in the list and match no branch below.
                commentPoint = it
            }
        }

        // Type 5 becomes a type 6 header strip R.dimen.dime34 pixels high and a type 4 body below
        // it. For example, tlP (10,500), brP (300,700) and a 34 px dimension give a header of
        // (10,500)-(300,534) and a body of (10,534)-(300,700).
        if (commentPoint != null) {

            val comentTopLeftPoint1 =
                Point(commentPoint!!.tlP.x, commentPoint!!.tlP.y);
            val comentBottomRightPoint1 =
                Point(
                    commentPoint!!.brP.x,
                    commentPoint!!.tlP.y + context.resources.getDimensionPixelSize(R.dimen.dime34)
                )


            //计算出评论内容的高度(单行);
            val comentTopLeftPoint2 =
                Point(
                    commentPoint!!.tlP.x,
                    comentBottomRightPoint1.y
                );
            val comentBottomRightPoint2 =
                Point(
                    commentPoint!!.brP.x,
                    commentPoint!!.brP.y
                )

            // The value must be a ShareCommentItem, otherwise this cast throws.
            val commentPoint1 = PointView(
                comentTopLeftPoint2,
                comentBottomRightPoint2, 4, (commentPoint!!.value as ShareCommentItem).comment
            )

            val userPoint1 = PointView(
                comentTopLeftPoint1,
                comentBottomRightPoint1, 6, commentPoint!!.value
            )

            // The list is changed after the scaling loop ends; the new entries are built from
            // scaled points and are not scaled again.
            pointView?.remove(commentPoint!!)
            pointView?.add(commentPoint1)
            pointView?.add(userPoint1)
        }

        // Each rectangle's size becomes the child's layout params; onLayout later moves the child
        // to the exact coordinates.
        pointView?.forEach {
            val contentWidth = it.brP.x - it.tlP.x
            val contentHeight = it.brP.y - it.tlP.y

            val layoutParams = RelativeLayout.LayoutParams(
                contentWidth, contentHeight
            )


            //文字内容(类型2或评论内容);
            if (it.type == 2 || it.type == 4) {
                val textView = createTextView()
                textView?.setTag(R.id.recyclerItemData, it)
                textView?.text = it.value.toString()

                // Type 2 is centred, limited to two lines and sized 13sp; type 4 uses the sp_12
                // dimension in pixels.
                if (it.type == 2) {

                    textView.gravity = (Gravity.CENTER_HORIZONTAL);
                    textView.setLineSpacing(1f, 1f);
                    textView.maxLines = 2;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

                } else {
                    textView?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.sp_12)
                    )
                }


                addView(textView, layoutParams)

            }
            //bg
            else if (it.type == 1) {
                // CENTER_CROP overrides the FIT_XY set by createImageView; a failed load falls
                // back to a bundled background drawable.
                val imageView = createImageView();
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView?.setTag(R.id.recyclerItemData, it)

                addView(imageView, layoutParams)

                GlideUtils.loadUrl(
                    it.value.toString(),
                    getContext(),
                    true,
                    object : GlideUtils.SimpleGlidelistener() {
                        override fun success(drawable: Drawable?) {
                            super.success(drawable)
                            imageView?.setImageDrawable(drawable)
                        }

                        override fun failed() {
                            super.failed()
                            imageView?.setImageDrawable(resources.getDrawable(R.drawable.huanghe_poster_bg))
                        }
                    }
                )

            }


            //二维码图片
            else if (it.type == 3) {

                val imageView = createImageView();
                imageView?.setTag(R.id.recyclerItemData, it)
                addView(imageView, layoutParams)

                //加载二维码图片
                doAsync {
                    // The bitmap from getQrCodeBitmap is produced off the main thread and is only
                    // applied to the view inside uiThread.
                    val qrBitmap = getQrCodeBitmap(it.value.toString())
                    uiThread {
                        imageView.setImageBitmap(qrBitmap)
                    }
                }
            }

            //评论信息
            else if (it.type == 6) {

                // Type 6 shows the commenter's avatar and name from the ShareCommentItem value.
                var layoutInflater: LayoutInflater =
                    LayoutInflater.from(getContext())

                var inflate: View =
                    layoutInflater.inflate(R.layout.comment_shareposter_content, null)

                val commentTemp = it.value as ShareCommentItem
                var userHead: ImageView = inflate.findViewById(R.id.userHead)
                var nickName: TextView = inflate.findViewById(R.id.nickName)

                GlideUtils.loadUrl(commentTemp.userIcon, userHead, null, null, false, true, null, true)
                nickName.text = commentTemp.userName

                inflate?.setTag(R.id.recyclerItemData, it)

                addView(inflate, layoutParams);
            } else if (it.type == 7 && it.value != null && it.value is Int) {

                // Type 7 treats the value as a layout resource id to inflate.
                var layoutInflater: LayoutInflater =
                    LayoutInflater.from(getContext())

                var inflate: View =
                    layoutInflater.inflate(it.value as Int, null)

                inflate?.setTag(R.id.recyclerItemData, it)

                addView(inflate, layoutParams)
            } else if (it.type == 8 && it.value != null && it.value is View) {

                // Type 8 adds the caller's own view, which must not already have a parent or
                // addView throws.
                val view = it.value as View

                view.setTag(R.id.recyclerItemData, it)
                addView(view, layoutParams)
            }
        }
    }

     var url: String? = null

    // Children are cleared first, so the old poster disappears while the new one loads.
    fun loadPosterImage(
        url: String = "https://img.zcool.cn/community/01075c5a71ac12a80120a1235b8390.jpg@1280w_1l_2o_100sh.jpg",
    ) {

        removeAllViews()

        this.url = url
        GlideUtils.loadUrl(url, getContext(), true, this)
    }

    // Overlay rectangles in poster pixels relative to the image's top-left corner; set this before
    // the load completes, or showPosterView draws nothing.
    var pointView: MutableList<PointView>? = null


    // A failed load leaves the view empty, since loadPosterImage already removed all children.
    override fun failed() {

    }


    override fun success() {
    }

    // super first centres the background image; each tagged child is then moved to its rectangle
    // plus the image's offset, overriding RelativeLayout's placement.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (visibility == GONE) return

        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            // The background image has no tag, so it keeps the position given by super.
            val childPointView = childView.getTag(R.id.recyclerItemData) as PointView?

            if (childView.visibility == View.GONE || childPointView == null) {
                continue
            }

            var topLeftX = (bgImage?.left ?: 0) + childPointView.tlP.x
            var topLeftY = (bgImage?.top ?: 0) + childPointView.tlP.y
            var bottomRightX = (bgImage?.left ?: 0) + childPointView.brP.x
            var bottomRightY = (bgImage?.top ?: 0) + childPointView.brP.y

            if (childView is TextView){

                // Text boxes get 50 extra pixels of height below their rectangle.
                bottomRightY += 50;

                if(childPointView.type == 2 || childPointView.type == 4){
                    childView.maxLines = 2
                }
                //处理MaxLine
                else {

                    // Allows lines up to the first one whose bottom reaches the box height, with
                    // at least 1. For example, a 50 px rectangle plus 50 gives a height of 100;
                    // with line bottoms 40, 80 and 120, index 2 is the first to reach it, so
                    // maxLines is 2. If no line reaches it, maxLines is left unchanged.
                    val textLayout = childView.layout

                    val lineCount = childView.lineCount
                    for (index in 0 until lineCount){
                        val offsetY = bottomRightY - topLeftY
                        val lineBottom = textLayout.getLineBottom(index)
                        if(lineBottom >= offsetY) {
                            var line = 1
                            if(index > 0){
                                line = index
                            }
                            childView.maxLines = line
                            break;
                        }
                    }
                }

                Log.w("APPTAG", "childView:" + childView)
            }


            childView.layout(
                topLeftX, topLeftY,
                bottomRightX, bottomRightY
            )
        }

    }


    // End ellipsis combined with the maxLines limits set elsewhere truncates overflowing text.
    fun createTextView(): TextView {

        var textView: TextView = TextView(getContext())
        textView.setTextColor(Color.BLACK)
        //设置省略号
        textView.ellipsize = TextUtils.TruncateAt.END

        return textView
    }

    // FIT_XY stretches the drawable to the child's bounds, which for the poster keep its scaled
    // aspect ratio.
    fun createImageView(): ImageView {

        var imageView: ImageView = ImageView(getContext())
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return imageView
    }

}
