package com.pelrarex.Base.presentationlogic.base

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelrarex.Base.R
import kotlin.math.abs

/**
 * Root of a preview container: the preview (previewContainer) on top and the sheet with the
 * screen's content (childContainer) below. While [open], the preview takes [setHeightPercent] of
 * the height and the sheet the rest; closed, the sheet collapses and the preview takes it all. A
 * vertical fling opens or closes the sheet unless dragging is disabled.
 */
class BottomSheetDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var dragDisabled = false

    private var heightPercent = 0.6f

    var open: Boolean = true
        set(value) {
            field = value
            applyPercents()
        }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (dragDisabled || abs(velocityY) <= abs(velocityX)) return false
            // Upwards opens the sheet, downwards closes it.
            open = velocityY < 0
            return true
        }
    })

    fun setDragDisable(disabled: Boolean) {
        dragDisabled = disabled
    }

    fun setHeightPercent(percent: Float) {
        heightPercent = percent
        applyPercents()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!dragDisabled) gestureDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragDisabled && gestureDetector.onTouchEvent(event)) return true
        return super.onTouchEvent(event)
    }

    private fun applyPercents() {
        val previewPercent = if (open) heightPercent else 1f
        setPercentHeight(findViewById(R.id.previewContainer), previewPercent)
        val sheet = findViewById<View>(R.id.childContainer)
        setPercentHeight(sheet, 1f - previewPercent)
        sheet?.visibility = if (open || heightPercent == 0f) View.VISIBLE else View.GONE
    }

    private fun setPercentHeight(view: View?, percent: Float) {
        val params = view?.layoutParams as? LayoutParams ?: return
        // A zero percent would mean "no percent" to ConstraintLayout; the view is hidden instead.
        if (percent > 0f) params.matchConstraintPercentHeight = percent
        view.layoutParams = params
    }
}
