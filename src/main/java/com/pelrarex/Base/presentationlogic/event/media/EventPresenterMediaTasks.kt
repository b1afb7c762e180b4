package com.pelrarex.Base.presentationlogic.event.media

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Posted by onVideoReceiveDisable: stops receiving the presenters' video. [delayCount] counts the
 * posts of this task (kept for logs).
 */
class VideoReceiveDisableTask(
    private val viewModel: EventPresenterMediaViewModel,
    private val delayCount: Int
) : Runnable {
    override fun run() {
        viewModel.client.presenterMuteManager?.updateVideoReceiveState(false)
    }
}

/** Touches on the pager go to the global gesture manager (taps toggle the controls). */
class EventPresenterTouchListener(private val fragment: EventPresenterMediaFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        fragment.gestureManager.onContentTouchEvent(event)
        // The pager still scrolls with the same touches.
        return false
    }
}
