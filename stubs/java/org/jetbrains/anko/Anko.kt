// Stand-in for Anko Commons (org.jetbrains.anko), which no registry serves here: the helpers the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** What a background task sees: a weak reference to the object that started it. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()

/** Runs task on a background thread; an exception goes to exceptionHandler when there is one. */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return asyncExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t) ?: throw t
        }
    }
}

/** Runs f on the main thread with the starting object, unless that is gone (or a finishing Activity). */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (ref is Activity && ref.isFinishing) return false
    if (Looper.myLooper() == Looper.getMainLooper()) f(ref) else Handler(Looper.getMainLooper()).post { f(ref) }
    return true
}
