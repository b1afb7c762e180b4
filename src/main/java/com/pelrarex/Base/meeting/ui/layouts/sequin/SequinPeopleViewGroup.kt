/*
 * Lays out a meeting's participant tiles as one large primary tile plus a horizontally scrolling
 * strip of small fixed-size tiles, with an optional text label at the end of the strip counting
 * participants beyond those shown. setTileViews keeps the first view as the primary tile and adds
 * or trims strip tiles, while setParticipantCount adds, updates or removes the count label. A
 * single ConstraintSet, cloned from the inflated layout, is edited and reapplied whenever the
 * orientation or the strip's visibility changes. After each layout pass, the pixel sizes of the
 * primary tile and the first strip tile feed two observables, which combine into the
 * TileSizeConfig returned by getTileSize.
 */
package com.pelrarex.Base.meeting.ui.layouts.sequin

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.meeting.layout.tile.ParticipantTileLayout
import app.meeting.layout.tile.TileSize
import app.meeting.layout.tile.TileSizeConfig
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.R
import com.microsoft.intune.mam.client.widget.MAMTextView

class SequinPeopleViewGroup : ConstraintLayout, ParticipantTileLayout {
    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * The tile shown large. It stays null until the first non-empty setTileViews call and is reset
     * to null by layoutTiles.
     */
    private var primaryView: View? = null
    /**
     * The label sits after the strip tiles. It is removed at the start of every setTileViews call,
     * so that stripLayout.childCount counts only tiles there.
     */
    private var moreCountView: TextView? = null
    /**
     * This is the most views setTileViews accepts, and also the number of non-primary participants
     * above which the count label appears.
     */
    private val maxChildren = 6
    private val tag = SequinPeopleViewGroup::class.java.name
    private var participantCount = DEFAULT_ZERO
    private val constraintSet = ConstraintSet()
    /**
     * Created lazily in findCachedView. An id whose lookup returned null is looked up again on the
     * next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val aspectRatio = 16f/9

    /**
     * Strip tiles are 158 dp wide and 158/(16/9) ≈ 88.9 dp high; at density 2 that truncates to
     * 316 × 177 px.
     */
    private val tileWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 158f,
            resources.displayMetrics).toInt()
    private val tileHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 158f/aspectRatio,
            resources.displayMetrics).toInt()



    /**
     * Both sizes are written from onLayout; TileSize(0, 0) means no size has been measured yet.
     */
    private val primarySize = ObservableVariable(TileSize(0, 0))
    private val secondarySize = ObservableVariable(TileSize(0, 0))
    /**
     * A secondary size of 0 × 0, which onLayout sets when the strip is empty, yields a config with
     * only a primary size.
     */
    private val observableComputedPeopleView = ObservableComputed.create(primarySize, secondarySize) { primary, secondary ->
        if (secondary.width == 0 && secondary.height == 0) {
            TileSizeConfig(primary)
        } else {
            TileSizeConfig(primary, secondary)
        }
    }

    /**
     * Only the first call after a reset places the primary view. Later calls leave it as is and
     * only add or trim strip tiles at the end, so existing strip views stay even when the new list
     * holds different views at those positions.
     */
    override fun setTileViews(list: List<View>) {
        moreCountView?.let { stripLayout.removeView(it) }
        moreCountView = null
        if (list.size > maxChildren) {
            throw IllegalStateException("ViewGroup cannot have more that 6 children")
        }
        // An empty list clears everything through layoutTiles.
        if (list.isEmpty()) {
            layoutTiles()
            return
        }
        if (primaryView == null) {
            primaryView = list[0]
            addView(primaryView)
            // Constraints are set after addView, because applyTo only affects views that are
            // already children.
            applyConstraints(constraintSet, primaryView!!, this)
            if (list.size > 1) {
                setStripVisibility(true)
                for (i in 1..list.size - 1 step 1) {
                    list[i].layoutParams = ViewGroup.LayoutParams(tileWidth, tileHeight)
                    stripLayout.addView(list[i])
                }
            }
        } else {
            if (list.size > 1) {
                setStripVisibility(true)
                val newEffectiveSize = list.size - 1
                val currentEffectiveSize = stripLayout.childCount
                // Example: the strip holds 2 tiles and a list of 5 arrives, so 4 are wanted,
                // sizeDiff is 2, and the loop below adds list[3] and list[4]. When the counts are
                // equal, the range is empty and nothing changes.
                val sizeDiff = Math.abs(newEffectiveSize - currentEffectiveSize)
                if (newEffectiveSize < currentEffectiveSize) {
                    // Shrinking removes the last sizeDiff strip children; for example, 4 current
                    // and 2 wanted removes children 2 and 3.
                    stripLayout.removeViews(currentEffectiveSize - sizeDiff, sizeDiff)
                    moreCountView = null
                } else {
                    for (i in newEffectiveSize - sizeDiff + 1..list.size - 1 step 1) {
                        list[i].layoutParams = ViewGroup.LayoutParams(tileWidth, tileHeight)
                        stripLayout.addView(list[i])
                    }
                }
            } else {
                // A one-view list leaves only the primary tile and hides the strip.
                stripLayout.removeAllViews()
                setStripVisibility(false)
            }
        }
    }


    /**
     * Drops the primary tile, all strip tiles and the count label, then hides the strip, so the
     * next setTileViews call starts from an empty layout.
     */
    override fun layoutTiles() {
        if (primaryView != null) removeView(primaryView)
        primaryView = null
        stripLayout.removeAllViews()
        moreCountView = null
        setStripVisibility(false)
    }

    override fun getTileSize(): ObservableValue<TileSizeConfig> {
        return observableComputedPeopleView
    }

    /**
     * Runs applyConstraints again because it builds different constraints for portrait and
     * landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (primaryView != null) applyConstraints(constraintSet, primaryView!!, this)
        invalidate()
        requestLayout()
    }

    /**
     * Property initialisers and init blocks run in source order, so this inflation must stay above
     * stripScrollView and stripLayout, which look up views it creates.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_sequin_people_view, this, true)
    }

    private val stripScrollView: HorizontalScrollView = findCachedView(R.id.hsvPeopleStrip) as HorizontalScrollView
    private val stripLayout: LinearLayout = findCachedView(R.id.stripContainer) as LinearLayout

    init {
        // Cloning after inflation captures the constraints of the inflated strip views; all later
        // edits build on this copy.
        constraintSet.clone(this)
    }

    /**
     * Returns the view with the given id and stores each lookup in viewCache.
     */
    private fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Runs after the children are placed, so real pixel sizes are available; a value is published
     * only when it differs from the current config.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (primaryView != null) {
            val primaryHeight = primaryView?.height
            val primaryWidth = primaryView?.width
            // A new primary size is published when either dimension differs.
            if (primaryHeight != null && primaryWidth != null && (observableComputedPeopleView.value.primaryTileSize.height != primaryHeight || observableComputedPeopleView.value.primaryTileSize.width != primaryWidth)) {
                primarySize.value = TileSize(primaryHeight, primaryWidth)
            }
        }
        // The first strip tile stands for all of them, since every tile added to the strip gets
        // tileWidth and tileHeight.
        val childAt = stripLayout.getChildAt(0)
        if (childAt != null) {
            if (observableComputedPeopleView.value.secondaryTileSize == null || observableComputedPeopleView.value.secondaryTileSize!!.height != childAt.height || observableComputedPeopleView.value.secondaryTileSize!!.width != childAt.width) {
                secondarySize.value = TileSize(childAt.height, childAt.width)
            }
        } else {
            // An empty strip resets the secondary size, which turns the config back to
            // primary-only.
            secondarySize.value = TileSize(0, 0)
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle)

    /**
     * The count includes the primary participant, so count - 1 is compared with maxChildren; for
     * example, count 10 gives 9, and the label is formatted with 3.
     */
    override fun setParticipantCount(count: Int) {
        participantCount = count
        Log.i(tag, participantCount.toString())
        val totalCount = participantCount - 1
        if (totalCount > maxChildren) {
            // The label is built once and reused while it stays attached. Its width wraps the
            // text, its height matches the strip tiles, and its horizontal margins are 14 dp
            // converted to pixels.
            if (moreCountView == null) {
                val density = resources.displayMetrics.density
                val sixteenDp = (14 * density).toInt()
                val moreCountTileView = MAMTextView(context)
                val moreCountLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tileHeight)
                moreCountLayoutParams.setMargins(sixteenDp, DEFAULT_ZERO, sixteenDp, DEFAULT_ZERO)
                moreCountTileView.layoutParams = moreCountLayoutParams
                moreCountTileView.setTextColor(resources.getColor(R.color.white))
                moreCountTileView.gravity = Gravity.CENTER_VERTICAL
                moreCountTileView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.size_10_sp))
                moreCountTileView.alpha = 0.5f
                moreCountView = moreCountTileView
                stripLayout.addView(moreCountTileView)
            }
            moreCountView?.text = String.format(context.resources.getString(R.string.more_participant_count),
                    totalCount - maxChildren)
            moreCountView?.visibility = View.VISIBLE
        } else {
            // At or below the limit, any existing label is detached and forgotten.
            moreCountView?.let {
                stripLayout.removeView(it)
                moreCountView = null
            }
        }
    }

    /**
     * Shows or hides the strip's scroll view, then applies the shared constraint set to this
     * layout.
     */
    private fun setStripVisibility(visible: Boolean) {
        if (visible) {
            stripScrollView.visibility = VISIBLE
            if (isPortrait()) {
                primaryView?.let { constraintSet.getConstraint(it.id).layout.verticalBias = 0.5f }
            }
        } else if (!visible) {
            stripScrollView.visibility = GONE
            if (isPortrait()) {
                primaryView?.let { constraintSet.getConstraint(it.id).layout.verticalBias = 0.5f }
            }
        }
        constraintSet.applyTo(this)
    }

    private fun isPortrait(): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * In both orientations the primary tile is centred horizontally at 16:9, with the strip 5 dp
     * below it. In portrait the primary tile is centred in the whole parent and the strip has no
     * bottom anchor. In landscape the primary tile's bottom is tied to the strip's top and the
     * strip's bottom to the parent, stacking the two between the parent's top and bottom.
     */
    private fun applyConstraints(constraintSet: ConstraintSet, view: View, parent: View) {
        if (isPortrait()) {
            constraintSet.connect(view.id, ConstraintSet.START, parent.id, ConstraintSet.START)
            constraintSet.connect(view.id, ConstraintSet.END, parent.id, ConstraintSet.END)
            constraintSet.connect(view.id, ConstraintSet.TOP, parent.id, ConstraintSet.TOP)
            constraintSet.connect(view.id, ConstraintSet.BOTTOM, parent.id, ConstraintSet.BOTTOM)
            constraintSet.setDimensionRatio(view.id, "16:9")
            constraintSet.clear(stripScrollView.getId(), ConstraintSet.BOTTOM)
            constraintSet.connect(stripScrollView.getId(), ConstraintSet.START,
                    parent.id, ConstraintSet.START)
            constraintSet.connect(stripScrollView.getId(), ConstraintSet.END,
                    parent.id, ConstraintSet.END)
            constraintSet.connect(stripScrollView.getId(), ConstraintSet.TOP,
                    view.id, ConstraintSet.BOTTOM, (resources.displayMetrics.density * 5).toInt())
            constraintSet.applyTo(this)
        } else {
            constraintSet.connect(view.id, ConstraintSet.START, parent.id, ConstraintSet.START)
            constraintSet.connect(view.id, ConstraintSet.END, parent.id, ConstraintSet.END)
            constraintSet.connect(view.id, ConstraintSet.TOP, parent.id, ConstraintSet.TOP)
            constraintSet.connect(view.id, ConstraintSet.BOTTOM, stripScrollView.getId(),
                    ConstraintSet.TOP)
            constraintSet.setDimensionRatio(view.id, "16:9")
            constraintSet.connect(stripScrollView.getId(), ConstraintSet.TOP, view.id,
                    ConstraintSet.BOTTOM, (resources.displayMetrics.density * 5).toInt())
            constraintSet.connect(stripScrollView.getId(), ConstraintSet.START, parent.id,
                    ConstraintSet.START)
            constraintSet.connect(stripScrollView.getId(), ConstraintSet.END, parent.id,
                    ConstraintSet.END)
            constraintSet.connect(stripScrollView.getId(), ConstraintSet.BOTTOM, parent.id,
                    ConstraintSet.BOTTOM)
            constraintSet.applyTo(this)
        }
    }

}
