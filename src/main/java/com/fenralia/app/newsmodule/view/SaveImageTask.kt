package com.fenralia.app.newsmodule.view

import android.graphics.Bitmap
import android.os.Environment
import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileOutputStream

/**
 * Background task of PosterShareGridPop.saveImage: draws the poster as it is shown, writes it as a
 * PNG to the device's Download folder (as the photo gallery saves pictures) and adds it to the
 * gallery, then tells the user and closes the popup.
 */
class SaveImageTask(private val pop: PosterShareGridPop) : (AnkoAsyncContext<PosterShareGridPop>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<PosterShareGridPop>) {
        val saved = try {
            val bitmap = BitmapUtil.convertViewToBitmap(pop.shareView)
            val dir = File(Environment.getExternalStorageDirectory(), "Download")
            dir.mkdirs()
            val file = File(dir, pop.context.getString(R.string.tenantid) + "_poster_" + System.currentTimeMillis() + ".png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Utility.insertIntoMediaStore(pop.context.applicationContext, false, file, file.lastModified())
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        context.uiThread {
            ToastUtil.show(it.context, if (saved) "海报已保存到相册" else "海报保存失败")
            if (saved) it.dismiss()
        }
    }
}
