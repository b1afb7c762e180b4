package com.pelrarex.Base.presentationlogic.event.media

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView

/** A notice over the content page (e.g. "video share paused") that hides itself a while after [show]. */
class VideoShareMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BjnTextView(context, attrs) {

    private val hideRunnable = Runnable { visibility = View.GONE }

    fun show() {
        removeCallbacks(hideRunnable)
        visibility = View.VISIBLE
        postDelayed(hideRunnable, SHOW_DURATION_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SHOW_DURATION_MS = 3000L
    }
}
