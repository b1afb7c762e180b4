/*
 * Shows a single participant tile, kept at 16:9 and as large as the parent allows, and reports its
 * size. setTileViews replaces any child with the first given view and pins it to all four parent
 * edges in a ConstraintSet, and onMeasure then measures that child again to an exact 16:9 box
 * within the parent's size. onLayout publishes the child's measured size into an observable, and
 * the TileSizeConfig derived from it, with no secondary size, is what getTileSize returns.
 */
package com.pelrarex.Base.meeting.ui.layouts.sequin

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.meeting.layout.tile.ParticipantTileLayout
import app.meeting.layout.tile.TileSize
import app.meeting.layout.tile.TileSizeConfig
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

class SequinSpeakerViewGroup : ConstraintLayout, ParticipantTileLayout {
    private val constraintSet = ConstraintSet()
    private val aspectRatio = 16f/9
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle)

    /**
     * Only list[0] is used; any other views are ignored.
     */
    override fun setTileViews(list: List<View>) {
        if (list.isNotEmpty()) {
            val child = list[0]
            // -1 is View.NO_ID. Constraints are keyed by id, so a view without one cannot be
            // placed.
            if (child.id == -1) {
                throw IllegalStateException("The attached child has no id")
            }
            removeAllViews()
            addView(child)
            constraintSet.connect(child.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(child.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(child.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(child.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.setDimensionRatio(child.id, "16:9")
            constraintSet.applyTo(this)
        } else {
            removeAllViews()
        }
    }

    override fun layoutTiles() {
        removeAllViews()
    }

    /**
     * The participant count has no effect on this layout.
     */
    override fun setParticipantCount(count: Int) {
    }

    override fun getTileSize(): ObservableValue<TileSizeConfig> {
        return observableComputedOnSpeakerView
    }

    private val primarySize = ObservableVariable(TileSize(0, 0))
    private val observableComputedOnSpeakerView = ObservableComputed.create(primarySize) { primary ->
        TileSizeConfig(primary)
    }

    /**
     * Cloned before any child exists, so the set starts without child constraints and gains them
     * in setTileViews.
     */
    init {
        constraintSet.clone(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        invalidate()
        requestLayout()
    }

    /**
     * Publishes the child's measured size only when it differs from the current config, so
     * observers are not notified on every layout pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val primaryView = getChildAt(0)
        if (primaryView != null) {
            if (observableComputedOnSpeakerView.value.primaryTileSize.height != primaryView.measuredHeight || observableComputedOnSpeakerView.value.primaryTileSize.width != primaryView.measuredWidth) {
                primarySize.value = TileSize(primaryView.measuredHeight, primaryView.measuredWidth)
            }
        }
    }

    /**
     * Runs after ConstraintLayout's own measuring and measures child 0 again, replacing the size
     * it got there.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val primaryView = getChildAt(0)
        var parentWidth = measuredWidth
        var parentHeight = measuredHeight

        // Fit the child into the largest 16:9 box that the parent allows
        val heightBasedWidth =  (parentWidth/aspectRatio).toInt()
        val widthBasedHeight = (parentHeight*aspectRatio).toInt()
        var altWidth = parentWidth
        var altHeight = parentHeight
        // Example: a 1000 × 400 parent gives heightBasedWidth 562, which exceeds 400, so the box
        // becomes 711 × 400. A 1000 × 1000 parent gives 562, which does not exceed 1000, so the
        // box is 1000 × 562.
        if(heightBasedWidth > parentHeight) {
            altWidth = widthBasedHeight
        }
        else {
            altHeight = heightBasedWidth
        }
        // A non-negative size makes getChildMeasureSpec return an EXACTLY spec of that size, which
        // forces the child to the computed box; the parent's own measured size is left unchanged.
        val childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, paddingRight + paddingLeft, altWidth)
        val childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, paddingBottom + paddingTop, altHeight)
        primaryView?.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }
}
