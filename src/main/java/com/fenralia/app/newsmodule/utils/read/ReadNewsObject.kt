/*
 * Keeps one app-wide MediaPlayer that reads an article's recorded audio, plus a floating bar over
 * the app to control it. play starts from the beginning, and the checkbox pauses and resumes.
 * Completion, a player error, a failed start and the close button all end in finish, which
 * releases the player, removes the bar and calls onAudioComplete. Listeners are called with a copy
 * of the list, and a one-second tick reports progress while playing.
 */
package com.fenralia.app.newsmodule.utils.read

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.fenralia.app.model.news.ArticleItem

/**
 * Reads an article aloud: plays its text_audio_url (the recorded reading of the text) and shows a
 * small float over the app with a play/pause box, the title and a close button. One for the whole
 * app; pages add a listener to follow its state.
 */
class ReadNewsObject private constructor(context: Context) {

    /**
     * Progress is given in whole seconds. A fresh play fires both onAudioRePlay and onAudioResume.
     */
    interface PlayerStatusListener {
        fun onTimeProgress(current_time: Int, total_time: Int)
        fun onAudioRePlay()
        fun onAudioComplete()
        fun onAudioPause()
        fun onAudioResume()
    }

    /**
     * Only the application context is kept, so the singleton holds no Activity.
     */
    private val appContext: Context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<PlayerStatusListener>()
    private var player: MediaPlayer? = null
    private var floatView: View? = null
    private val titleView = TextView(appContext)
    private var settingCheck = false

    /** Checked while reading; the user unchecks it to pause and checks it to go on. */
    val mPlayCheckBox: CheckBox = CheckBox(appContext)
    var article: ArticleItem? = null
        private set
    var isCompleted = false
    var isPause = false
        private set

    /**
     * Reposts itself every 1000 ms until releasePlayer removes it. Ticks while paused report
     * nothing. Example: at 65 500 ms of 180 000 ms, listeners get (65, 180).
     */
    private val progressTick = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (p.isPlaying) {
                // Iterating over a copy lets a listener remove itself inside a callback.
                for (l in ArrayList(listeners)) l.onTimeProgress(p.currentPosition / 1000, p.duration / 1000)
            }
            handler.postDelayed(this, 1000)
        }
    }

    init {
        mPlayCheckBox.setOnCheckedChangeListener { _, checked ->
            if (settingCheck) return@setOnCheckedChangeListener
            // Only user taps reach here. Checking resumes, or calls play when there is no player,
            // and unchecking pauses.
            if (checked) resume() else pause()
        }
    }

    fun addListener(listener: PlayerStatusListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: PlayerStatusListener) {
        listeners.remove(listener)
    }

    fun setArticleItem(item: ArticleItem) {
        article = item
        titleView.text = item.title
    }

    /** Shows the float over the app (needs the "draw over other apps" permission). */
    fun show() {
        // Does nothing while a bar is already shown or when the overlay permission is missing.
        if (floatView != null || !Settings.canDrawOverlays(appContext)) return
        val bar = LinearLayout(appContext)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setBackgroundColor(Color.parseColor("#E6FFFFFF"))
        bar.addView(mPlayCheckBox)
        titleView.setTextColor(Color.BLACK)
        titleView.maxLines = 1
        titleView.maxEms = 12
        bar.addView(titleView)
        val close = TextView(appContext)
        close.text = "  ×  "
        close.setTextColor(Color.BLACK)
        close.setOnClickListener { stop() }
        bar.addView(close)
        // TYPE_APPLICATION_OVERLAY is required from Android 8.0; older versions use TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.BOTTOM or Gravity.END
        // With BOTTOM gravity, y is measured up from the bottom edge, in pixels.
        params.y = 200
        windowManager().addView(bar, params)
        floatView = bar
    }

    /** Starts reading the current article from the beginning. */
    fun play() {
        val url = article?.text_audio_url ?: return
        // Any earlier reading is released first, so only one player exists at a time.
        releasePlayer()
        isCompleted = false
        isPause = false
        setChecked(true)
        val p = MediaPlayer()
        player = p
        p.setOnPreparedListener {
            it.start()
            for (l in ArrayList(listeners)) l.onAudioRePlay()
            for (l in ArrayList(listeners)) l.onAudioResume()
            handler.post(progressTick)
        }
        p.setOnCompletionListener { finish() }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener, and finish runs once.
        p.setOnErrorListener { _, _, _ -> finish(); true }
        try {
            p.setDataSource(url)
            // Preparation is asynchronous, so playback and the first tick start only in the
            // prepared listener.
            p.prepareAsync()
        } catch (e: Exception) {
            finish()
        }
    }

    private fun pause() {
        val p = player ?: return
        if (p.isPlaying) p.pause()
        isPause = true
        for (l in ArrayList(listeners)) l.onAudioPause()
    }

    private fun resume() {
        val p = player
        if (p == null) {
            play()
            return
        }
        p.start()
        isPause = false
        for (l in ArrayList(listeners)) l.onAudioResume()
    }

    /** The user closed the float: reading ends. */
    private fun stop() {
        finish()
    }

    private fun finish() {
        releasePlayer()
        isCompleted = true
        isPause = false
        setChecked(false)
        // Removing the bar's children frees the kept checkbox and title view, so the next show can
        // add them to a new bar.
        floatView?.let {
            windowManager().removeView(it)
            (it as LinearLayout).removeAllViews()
        }
        floatView = null
        for (l in ArrayList(listeners)) l.onAudioComplete()
    }

    private fun releasePlayer() {
        handler.removeCallbacks(progressTick)
        player?.release()
        player = null
    }

    private fun setChecked(checked: Boolean) {
        // Without this flag, play setting the box to checked would fire resume. resume would find
        // no player and call play again.
        settingCheck = true
        mPlayCheckBox.isChecked = checked
        settingCheck = false
    }

    private fun windowManager(): WindowManager =
        appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    companion object {
        @Volatile
        private var instance: ReadNewsObject? = null

        /**
         * Double-checked locking: once the volatile field is set, calls skip the lock. The second
         * check inside the lock stops two threads from each building an instance.
         */
        fun getInstance(context: Context): ReadNewsObject =
            instance ?: synchronized(this) {
                instance ?: ReadNewsObject(context).also { instance = it }
            }
    }
}
