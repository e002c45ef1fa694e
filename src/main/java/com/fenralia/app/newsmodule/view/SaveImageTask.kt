package com.fenralia.app.newsmodule.view

import android.provider.MediaStore
import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.newsmodule.utils.ToastUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Background task of PosterShareGridPop.saveImage: draws the poster as it is shown and stores it
 * in the device's picture gallery, then tells the user and closes the popup.
 */
class SaveImageTask(private val pop: PosterShareGridPop) : (AnkoAsyncContext<PosterShareGridPop>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<PosterShareGridPop>) {
        val bitmap = BitmapUtil.convertViewToBitmap(pop.shareView)
        val uri = MediaStore.Images.Media.insertImage(
            pop.context.contentResolver, bitmap, "poster_" + System.currentTimeMillis(), null
        )
        context.uiThread {
            ToastUtil.show(it.context, if (uri != null) "海报已保存到相册" else "海报保存失败")
            if (uri != null) it.dismiss()
        }
    }
}
