/*
 * Tracks a drag from its starting point. Once the drag passes the touch slop, it tells the parent
 * whether it may intercept: the parent is blocked only while the first child can still scroll
 * along the drag's dominant axis. On touch down the parent is blocked at once, so the decision
 * waits until the movement is known. Whether this view intercepts the touch itself is left to
 * FrameLayout.
 */
package com.rensatia.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Wraps a scrolling child that sits inside another scrolling parent: while the child can still
 * scroll in the direction of the drag, the parent is asked not to take the touch.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    private fun childCanScroll(horizontal: Boolean, delta: Float): Boolean {
        val child = if (childCount > 0) getChildAt(0) else return false
        // Negating the clamped delta turns the drag into a scroll direction: a drag to the right
        // (positive dx) gives -1, which asks whether the child can scroll back toward its start.
        val direction = -delta.toInt().coerceIn(-1, 1)
        return if (horizontal) child.canScrollHorizontally(direction) else child.canScrollVertically(direction)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val dy = e.y - initialY
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    val horizontal = abs(dx) > abs(dy)
                    parent?.requestDisallowInterceptTouchEvent(
                        childCanScroll(horizontal, if (horizontal) dx else dy)
                    )
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
