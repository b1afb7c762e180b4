/*
 * Callbacks for the low data mode screen. PresentationStatusConsumer turns each content receive
 * status into an analytics property and the content pane's visibility. ErrorLogConsumer logs
 * stream errors through one shared instance. ContainerTouchListener forwards touches on the pane
 * to the fragment's gesture manager.
 */
package com.pelrarex.Base.presentationlogic.event.media.lowdatamode

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.rensatia.media.ContentReceive
import timber.log.Timber

/** Received content is shown and reported; without it the content pane is hidden. */
class PresentationStatusConsumer(private val fragment: EventLowDataModeFragment) : (ContentReceive) -> Unit {
    override fun invoke(status: ContentReceive) {
        val receiving = status is ContentReceive.Started
        // The property is tracked before the view check, so it is updated even when the view is
        // gone.
        fragment.analyticsManager.trackPersistedProperty("contentReceiveState", if (receiving) "receiving" else "notReceiving")
        if (fragment.view == null) return
        fragment.viewBinding.containerPresentation.visibility = if (receiving) View.VISIBLE else View.GONE
    }
}

class ErrorLogConsumer private constructor() : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag("LowDataModeFragment").e(t, "Error observing the presentation status")
    }

    companion object {
        val instance = ErrorLogConsumer()
    }
}

/** Touches on the content pane go to the global gesture manager (taps, flicks). */
class ContainerTouchListener(private val fragment: EventLowDataModeFragment) : View.OnTouchListener {
    /**
     * The gesture manager's result is returned, so it decides whether the touch is consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean =
        fragment.gestureManager.onContentTouchEvent(event)
}
