/*
 * Lays out two child views on either side of a non-flat folding feature that overlaps this view,
 * and uses ordinary FrameLayout layout otherwise. The feature list arrives through
 * updateWindowLayout. The two panes come from resource ids read from XML attributes, or else
 * default to the first and second children. onMeasure records its specs so that onLayout can
 * re-measure the whole layout before falling back. A split is used only if both panes fit their
 * halves when measured AT_MOST.
 */
package com.pelrarex.Base.presentationlogic.windowmanager

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.window.layout.DisplayFeature
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.pelrarex.Base.R

class BjnSplitLayout : FrameLayout {

    /**
     * Null until updateWindowLayout is called; while null, onLayout always does a plain
     * FrameLayout layout.
     */
    private var windowLayoutInfo: WindowLayoutInfo? = null
    var firstViewId = 0
    var secondViewId = 0
    /**
     * Kept from the latest onMeasure so fallback paths can restore normal child sizes after
     * fitsWithin has re-measured the children.
     */
    private var lastWidthMeasureSpec = 0
    private var lastHeightMeasureSpec = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAttributes(attrs)
    }

    /**
     * Reads styleable indexes 1 and 0 directly; a missing attribute yields id 0, and an id that
     * matches no view makes onLayout fall back to child position.
     */
    @SuppressLint("Recycle")
    private fun setAttributes(attrs: AttributeSet?) {
        val attributes: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.BjnSplitLayout, 0, 0)
        try {
            firstViewId = attributes.getResourceId(
                1,
                0
            )
            secondViewId = attributes.getResourceId(
                0,
                0
            )
        } finally {
            attributes.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        this.lastWidthMeasureSpec = widthMeasureSpec
        this.lastHeightMeasureSpec = heightMeasureSpec
    }

    @Suppress("DEPRECATION")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Panes are resolved by id, else by child index 0 and 1; with fewer than two children no
        // split happens.
        var leftViewFound = findViewById<View>(firstViewId)
        if (leftViewFound == null && childCount > 0) leftViewFound = getChildAt(0)
        var rightViewFound = findViewById<View>(secondViewId)
        if (rightViewFound == null && childCount > 1) rightViewFound = getChildAt(1)

        if (windowLayoutInfo != null && leftViewFound != null && rightViewFound != null) {
            val rect1: Rect
            val rect2: Rect
            val parentWidth = width - paddingLeft - paddingRight
            val parentHeight = height - paddingTop - paddingBottom
            // Picks the first folding feature that overlaps this view's padded area and is not
            // FLAT, e.g. a half-opened hinge.
            val featureInfo =
                (windowLayoutInfo as WindowLayoutInfo).displayFeatures.firstOrNull { displayFeature ->
                    displayFeature is FoldingFeature && getFeatureRectInView(
                        this,
                        (displayFeature as FoldingFeature),
                        this
                    ) != null
                            && (displayFeature as FoldingFeature).state != FoldingFeature.State.FLAT
                }
            val featureRect =
                if (featureInfo != null) getFeatureRectInView(this, featureInfo, this) else null

            if (featureInfo != null && featureRect != null) {
                // Feature bounds are in window coordinates; one starting at x = 0 is treated as
                // horizontal, so the panes stack above and below it. E.g. with no padding, height
                // 2000 and a fold spanning 980 to 1020 locally, the top pane gets 0..980 and the
                // bottom pane gets 1020..2000.
                if (featureInfo.bounds.left == 0) {
                    rect1 = Rect(
                        paddingLeft,
                        paddingTop,
                        paddingLeft + parentWidth,
                        (featureRect as Rect).top
                    )
                    rect2 = Rect(
                        paddingLeft,
                        (featureRect as Rect).bottom,
                        paddingLeft + parentWidth,
                        (paddingTop + parentHeight)
                    )
                    if (fitsWithin(leftViewFound, rect1) && fitsWithin(rightViewFound, rect2)) {
                        setBounds(leftViewFound, rightViewFound, rect1, rect2)
                    } else {
                        // Re-measures with the stored specs to undo the AT_MOST sizes that
                        // fitsWithin left on the children, then lays out as a plain FrameLayout.
                        measure(this.lastWidthMeasureSpec, lastHeightMeasureSpec)
                        super.onLayout(changed, left, top, right, bottom)
                    }
                } else if ((featureInfo as FoldingFeature).bounds.top == 0) {
                    rect1 =
                        Rect(paddingLeft, paddingTop, (featureRect as Rect).left, (paddingTop + parentHeight))
                    rect2 = Rect(
                        (featureRect as Rect).right,
                        paddingTop,
                        (paddingLeft + parentWidth),
                        (paddingTop + parentHeight)
                    )
                    if (fitsWithin(leftViewFound, rect1) && fitsWithin(rightViewFound, rect2)) {
                        setBounds(leftViewFound, rightViewFound, rect1, rect2)
                    } else {
                        measure(this.lastWidthMeasureSpec, lastHeightMeasureSpec)
                        super.onLayout(changed, left, top, right, bottom)
                    }
                } else {
                    // A fold touching neither window edge at 0 is not split on.
                    measure(this.lastWidthMeasureSpec, lastHeightMeasureSpec)
                    super.onLayout(changed, left, top, right, bottom)
                }
            } else {
                measure(this.lastWidthMeasureSpec, lastHeightMeasureSpec)
                super.onLayout(changed, left, top, right, bottom)
            }
        } else {
            // No split was attempted, so the children keep the sizes from the last onMeasure.
            super.onLayout(changed, left, top, right, bottom)
        }

    }

    /**
     * Measures the view AT_MOST the rect's size and reports whether neither dimension set
     * MEASURED_STATE_TOO_SMALL; the view stays measured at that size afterwards.
     */
    private fun fitsWithin(view: View, parentRect: Rect): Boolean {
        view.measure(
            MeasureSpec.makeMeasureSpec(parentRect.width(), MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(parentRect.height(), MeasureSpec.AT_MOST)
        )
        return view.measuredWidthAndState and View.MEASURED_STATE_TOO_SMALL == 0 &&
                view.measuredHeightAndState and View.MEASURED_STATE_TOO_SMALL == 0
    }

    /**
     * Forces each view to exactly its rect's width and height, then positions it at the rect's
     * edges.
     */
    private fun setBounds(
        leftView: View,
        rightView: View,
        leftViewBounds: Rect,
        rightViewBounds: Rect
    ) {
        leftView.measure(
            MeasureSpec.makeMeasureSpec(leftViewBounds.width(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(leftViewBounds.height(), MeasureSpec.EXACTLY)
        )
        leftView.layout(
            leftViewBounds.left, leftViewBounds.top,
            leftViewBounds.right, leftViewBounds.bottom
        )

        rightView.measure(
            MeasureSpec.makeMeasureSpec(rightViewBounds.width(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(rightViewBounds.height(), MeasureSpec.EXACTLY)
        )
        rightView.layout(
            rightViewBounds.left, rightViewBounds.top,
            rightViewBounds.right, rightViewBounds.bottom
        )

    }

    /**
     * Stores the new window features and triggers a measure and layout pass so onLayout can apply
     * them.
     */
    fun updateWindowLayout(windowLayoutInfo: WindowLayoutInfo) {
        this.windowLayoutInfo = windowLayoutInfo
        requestLayout()
    }

    companion object {
        /**
         * Converts the feature's window bounds into the view's local coordinates, clipped to the
         * view's padded area. Returns null when there is no overlap or the clipped rect has zero
         * width and height.
         */
        fun getFeatureRectInView(
            layoutContainer: BjnSplitLayout,
            foldingFeature: DisplayFeature,
            view: View
        ): Rect? {
            val viewLocation = IntArray(2)
            view.getLocationInWindow(viewLocation)
            val viewRect = Rect(
                viewLocation[0],
                viewLocation[1],
                viewLocation[0] + view.width,
                viewLocation[1] + view.height
            )
            viewRect.left += view.paddingLeft
            viewRect.top += view.paddingTop
            viewRect.right -= view.paddingRight
            viewRect.bottom -= view.paddingBottom
            val featureRect = foldingFeature.bounds
            val rect = Rect(featureRect)
            val isIntersect = rect.intersect(viewRect)
            // intersect shrinks rect to the overlap only when it returns true, so both conditions
            // are needed.
            if ((rect.width() == 0 && rect.height() == 0) || !isIntersect) {
                return null
            }
            // E.g. a view at window (0,100) and feature bounds (0,1000,1080,1040) give
            // (0,900,1080,940).
            rect.offset(-viewLocation[0], -viewLocation[1])
            return rect
        }

    }

}
