/*
 * Lets the user drag a view inside a container and keeps it within the container's size. On
 * release it snaps the view to the corner whose quadrant holds its center. onTouch starts a drag
 * on ACTION_DOWN, caching sizes first if needed, moves the view on ACTION_MOVE and ends the drag
 * on ACTION_UP or ACTION_CANCEL. updateDragContainerBound sets the corner coordinates used for
 * snapping and puts the view back at its current corner; until it is called, those coordinates are
 * zero. Every touch goes to the optional gesture manager first, even when dragging is disabled.
 */
package com.pelrarex.Base.presentationlogic.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.rensatia.ui.util.gesture.GestureManager
import timber.log.Timber

class DragViewListener(
    private val draggableView: View,
    private val dragContainer: View,
    private val gestureManager: GestureManager? = null,
    private val defaultPosition: ViewBounds = ViewBounds.BottomRight
) : View.OnTouchListener {
    /**
     * Holds the view's rectangle: it is rebuilt from raw touch points during a drag and set to the
     * target corner when snapping.
     */
    private val dragRect: Rect = Rect()
    private var containerTop = 0
    private var containerLeft = 0
    private var containerRight = 0
    private var containerBottom = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private var containerWidth = 0
    private var containerHeight = 0
    private var dragging = false
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var sizeCached = false
    private var currentBounds = defaultPosition
    /**
     * When true, touches are still forwarded and consumed, but the view never moves.
     */
    var disableDrag = false

    /**
     * Uses the view's parent as the container, so the parent must be a View or the cast throws.
     */
    constructor(
        view: View,
        gestureManager: GestureManager,
        defaultPosition: ViewBounds = ViewBounds.BottomRight
    ) : this(view, view.parent as View, gestureManager, defaultPosition)

    private fun animateToBounds(bounds: ViewBounds, animate: Boolean) {
        // Corners come from the bounds passed to updateDragContainerBound. For example,
        // BottomRight with right 1000, bottom 800 and a 200 by 100 view lands at 800,700.
        val (x, y) = when (bounds) {
            ViewBounds.TopLeft -> containerLeft to containerTop
            ViewBounds.TopRight -> containerRight - viewWidth to containerTop
            ViewBounds.BottomLeft -> containerLeft to containerBottom - viewHeight
            ViewBounds.BottomRight -> containerRight - viewWidth to containerBottom - viewHeight
        }
        currentBounds = bounds
        if (animate) {
            draggableView.animate().x(x.toFloat()).y(y.toFloat()).setDuration(300L).start()
        } else {
            // The short move re-caches position and sizes once it ends, posted to the view's
            // queue.
            draggableView.animate()
                .x(x.toFloat())
                .y(y.toFloat())
                .setDuration(50L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        draggableView.post { cacheDragSizes() }
                    }
                }).start()
        }
        // dragRect takes the target at once, before the animation finishes.
        dragRect.left = x
        dragRect.right = x + draggableView.width
        dragRect.top = y
        dragRect.bottom = y + draggableView.height
    }

    /**
     * It zeroes the touch offsets, so ACTION_DOWN must compute them after calling this, not
     * before.
     */
    private fun cacheDragSizes() {
        val x = draggableView.x.toInt()
        val y = draggableView.y.toInt()
        dragRect.left = x
        dragRect.right = x + draggableView.width
        dragRect.top = y
        dragRect.bottom = y + draggableView.height
        viewWidth = draggableView.width
        touchOffsetX = 0f
        viewHeight = draggableView.height
        touchOffsetY = 0f
        containerWidth = dragContainer.width
        containerHeight = dragContainer.height
        sizeCached = true
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureManager?.dispatchTouchEvent(event)
        if (disableDrag) return true
        if (dragging) {
            val rawX = event.rawX
            val rawY = event.rawY
            Timber.tag("DragViewListener").i("rawX:$rawX, rawY:$rawY")
            // Adding the offset keeps the grab point under the finger. For example, a view at x
            // 300 touched at raw 350 gets offset -50, so raw 400 puts left at 350.
            dragRect.left = (rawX + touchOffsetX).toInt()
            if (dragRect.left < 0) {
                dragRect.left = 0
            }
            dragRect.right = dragRect.left + viewWidth
            // Left is clamped to 0 and right to the cached container width. For example, width
            // 1000, a 200-wide view and left 900 give left 800.
            if (dragRect.right > containerWidth) {
                dragRect.right = containerWidth
                dragRect.left = containerWidth - viewWidth
            }
            dragRect.top = (rawY + touchOffsetY).toInt()
            if (dragRect.top < 0) {
                dragRect.top = 0
            }
            dragRect.bottom = dragRect.top + viewHeight
            if (dragRect.bottom > containerHeight) {
                dragRect.bottom = containerHeight
                dragRect.top = containerHeight - viewHeight
            }
            // Clamping runs for every event, so UP and CANCEL snap from the clamped final
            // position.
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    draggableView.x = dragRect.left.toFloat()
                    draggableView.y = dragRect.top.toFloat()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchOffsetX = 0f
                    touchOffsetY = 0f
                    dragging = false
                    Timber.tag("DragViewListener").i("onDragFinish called")
                    // Snap to the corner whose quadrant holds the view's center
                    val dragCenterX = dragRect.left + viewWidth / 2
                    val dragCenterY = dragRect.top + viewHeight / 2
                    val halfContainerWidth = containerWidth / 2
                    val halfContainerHeight = containerHeight / 2
                    // The four checks cover every quadrant, so defaultPosition is always replaced,
                    // and centers exactly on a half line go right or bottom. For example, a 1000
                    // by 800 container with center 600,300 gives TopRight.
                    var bounds = if (dragCenterX < halfContainerWidth && dragCenterY < halfContainerHeight) {
                        ViewBounds.TopLeft
                    } else {
                        defaultPosition
                    }
                    bounds = if (dragCenterX >= halfContainerWidth && dragCenterY < halfContainerHeight) {
                        ViewBounds.TopRight
                    } else {
                        bounds
                    }
                    bounds = if (dragCenterX < halfContainerWidth && dragCenterY >= halfContainerHeight) {
                        ViewBounds.BottomLeft
                    } else {
                        bounds
                    }
                    bounds = if (dragCenterX >= halfContainerWidth && dragCenterY >= halfContainerHeight) {
                        ViewBounds.BottomRight
                    } else {
                        bounds
                    }
                    animateToBounds(bounds, true)
                }
            }
            return true
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            dragging = true
            if (!sizeCached) {
                cacheDragSizes()
            }
            touchOffsetX = v.x - event.rawX
            touchOffsetY = v.y - event.rawY
            return true
        }
        // Outside a drag, events other than ACTION_DOWN are left for the view's own touch
        // handling.
        return false
    }

    /**
     * The view moves to its last snapped corner within the new bounds. When isAnimationRequired is
     * false, sizes are cached again after the move ends.
     */
    fun updateDragContainerBound(containerTop: Int, containerBottom: Int, containerLeft: Int, containerRight: Int, isAnimationRequired: Boolean) {
        cacheDragSizes()
        this.containerTop = containerTop
        this.containerBottom = containerBottom
        this.containerLeft = containerLeft
        this.containerRight = containerRight
        animateToBounds(currentBounds, isAnimationRequired);
    }

    companion object
}
