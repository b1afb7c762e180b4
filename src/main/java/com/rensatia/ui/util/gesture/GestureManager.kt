package com.rensatia.ui.util.gesture

import android.content.Context
import android.view.MotionEvent
import com.ralnoren.rxextensions.ObservableEvent
import io.reactivex.rxjava3.core.Observable
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.min

/**
 * Turns raw touch events of the meeting screen into gestures. A short touch that stays in place
 * is a single tap and is posted on [screenGestureObservable] (a copy of the up event, so its raw
 * position can be read later). A horizontal flick longer than a quarter of the smaller screen
 * side, and gestures reported by others through [onScreenFlicked], are posted on
 * [screenFlickObservable].
 */
class GestureManager(
    private val getScreenHeight: () -> Int,
    private val getScreenWidth: () -> Int
) {

    constructor(context: Context) : this(
        getScreenHeight = { context.resources.displayMetrics.heightPixels },
        getScreenWidth = { context.resources.displayMetrics.widthPixels }
    )

    private val screenGestureInternal = ObservableEvent<MotionEvent>(false)
    private val screenFlickInternal = ObservableEvent<ScreenGesture>(false)

    val screenGestureObservable: Observable<MotionEvent> = screenGestureInternal.readOnly()
    val screenFlickObservable: Observable<ScreenGesture> = screenFlickInternal.readOnly()

    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var multiTouch = false

    fun onScreenFlicked(screenGesture: ScreenGesture) {
        screenFlickInternal.postEvent(screenGesture)
    }

    /** Returns true so it can serve directly as a touch listener's result. */
    fun processMotionEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = event.eventTime
                multiTouch = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> multiTouch = true
            MotionEvent.ACTION_UP -> if (!multiTouch) onTouchUp(event)
        }
        return true
    }

    fun dispatchTouchEvent(event: MotionEvent): Boolean = processMotionEvent(event)

    fun onContentTouchEvent(event: MotionEvent): Boolean = processMotionEvent(event)

    private fun onTouchUp(event: MotionEvent) {
        val dx = event.rawX - downX
        val dy = event.rawY - downY
        val duration = event.eventTime - downTime
        val swipeDistance = min(getScreenWidth(), getScreenHeight()) / SWIPE_FRACTION
        when {
            hypot(dx, dy) <= TAP_SLOP_PX && duration <= TAP_TIMEOUT_MS ->
                screenGestureInternal.postEvent(MotionEvent.obtain(event))

            abs(dx) > abs(dy) && abs(dx) >= swipeDistance ->
                onScreenFlicked(
                    ScreenGesture(ScreenMode.SWIPE, if (dx < 0) FlickType.LEFT else FlickType.RIGHT)
                )
        }
    }

    private companion object {
        const val TAP_SLOP_PX = 24f
        const val TAP_TIMEOUT_MS = 300L
        const val SWIPE_FRACTION = 4
    }
}
