/*
 * Touch handling for the floating overlay window. All three types share a
 * FloatingViewTouchHandler. OverlayTouchListener stores the starting window and finger positions
 * in the handler and moves the window during a drag. FloatingViewTapObserver turns taps into
 * SingleTap or DoubleTap and posts them to the handler's floatingViewTapObservableInternal.
 * FloatingViewErrorLogger only logs stream errors.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Drags the floating overlay window with the finger and hands every touch to the gesture manager,
 * which reports taps.
 */
class OverlayTouchListener(
    private val floatingViewTouchHandler: FloatingViewTouchHandler,
    private val windowManager: WindowManager?,
    private val windowParams: WindowManager.LayoutParams?,
    private val overlayViewParent: WeakReference<View>,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Without layout params the touch is not consumed and the gesture manager never sees it.
        val params = windowParams ?: return false
        with(floatingViewTouchHandler) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used, so moving the window does not shift the
                    // reference point. For example, window x=100, down at rawX=50, move to rawX=80
                    // gives x=130.
                    initialWindowX = params.x
                    initialWindowY = params.y
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    params.x = initialWindowX + (event.rawX - initialTouchX).toInt()
                    params.y = initialWindowY + (event.rawY - initialTouchY).toInt()
                    // If the overlay view has been collected, the params still change but the
                    // window is not relaid out.
                    overlayViewParent.get()?.let { windowManager?.updateViewLayout(it, params) }
                }
            }
            // Every action, not only down and move, goes to the gesture manager, and its result
            // decides whether the touch is consumed.
            return gestureManager.processMotionEvent(event)
        }
    }
}

/** A tap on the overlay: a second tap within [DOUBLE_TAP_MS] of the first is a double tap. */
class FloatingViewTapObserver(private val floatingViewTouchHandler: FloatingViewTouchHandler) : Consumer<MotionEvent> {
    private var lastTapTime = 0L

    override fun accept(event: MotionEvent) {
        // A lastTapTime of 0 means there is no pending first tap. For example, taps at 1000 and
        // 1250 are 250 ms apart, which is within 300, so the second is a double tap. The reset to
        // 0 makes a third tap at 1400 single.
        val isDoubleTap = lastTapTime != 0L && event.eventTime - lastTapTime <= DOUBLE_TAP_MS
        lastTapTime = if (isDoubleTap) 0L else event.eventTime
        floatingViewTouchHandler.floatingViewTapObservableInternal.postEvent(
            if (isDoubleTap) FloatingViewTap.DoubleTap else FloatingViewTap.SingleTap
        )
    }

    private companion object {
        const val DOUBLE_TAP_MS = 300L
    }
}

object FloatingViewErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.tag("FloatingViewHandler").e("Error observing overlay gestures $throwable")
    }
}
