package com.pelrarex.Base.meeting.ui.layouts.sequin

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

import app.meeting.layout.tile.ParticipantTileLayout
import app.meeting.layout.tile.TileSize
import app.meeting.layout.tile.TileSizeConfig

/**
 * A view group that shows up to 25 participants' tiles in a Sequin layout (i.e. a grid layout)
 *
 * It is different from default ViewGroups because its view is not fully measured to the exact size
 * of all it's children. The goal of SequinGalleryViewGroup is to lay out tiles in the most effective
 * manner to ensure visibility of all tiles while maximizing tile size.
 *
 * @param context The current Context of the application
 */
class SequinGalleryViewGroup : ViewGroup, ParticipantTileLayout {

	/**
	 * Set in onMeasure and read in onLayout, so onLayout is only correct after a measure pass.
	 */
	var sizeConstrained = false
	var columns = 1
	var rows = 1
	/**
	 * 16/9f divides as Float (about 1.78). Written as 16/9 it would be the integer 1.
	 */
	var aspectRatio = 16/9f
	/**
	 * measuredWidth and measuredHeight are 0 before the first measure, so the grid is 0 by 0 until
	 * onMeasure runs.
	 */
	var gridWidth = measuredWidth
	var gridHeight = measuredHeight

	/**
	 * Size of the first tile, starting at 0 by 0. onLayout updates it and tileSize is recomputed
	 * from it.
	 */
	val primarySize= ObservableVariable(TileSize(0,0))
	private val tileSize: ObservableValue<TileSizeConfig> = ObservableComputed.create(primarySize){ TileSizeConfig(it) }
	override fun getTileSize(): ObservableValue<TileSizeConfig> = tileSize


	constructor(context: Context): super(context)

	/**
	 * Read on every access, so measuring and layout follow the current configuration.
	 */
	private val deviceOrientation: Int
		get() = context.getResources().configuration.orientation

	/**
	 * Adds participant tile views to the view group based on how many are shown with existing children.
	 * If there are more views that exist in the new list than children, then it will add them to
	 * the end of the view.
	 *
	 * If there are less, if will remove from the end.
	 *
	 * @exception IllegalStateException if new lists contains more than 25 participants
	 * @param views A list of participant tile views
	 */
	override fun setTileViews(views: List<View>) {
		// Only counts are compared, never the views themselves. With 4 children and 6 views,
		// views[4] and views[5] are appended and children 0 to 3 stay as they are. With 6 children
		// and 4 views, removeViews(4, 2) drops the last two.
		val newViewCount: Int = views.size
		val oldViewCount: Int = this.childCount
		val diff = Math.abs(newViewCount - oldViewCount)
		// Checked before any child is touched, so a list of 26 or more leaves the group unchanged.
		// An equal count gives diff 0 and also changes nothing.
		if(newViewCount > 25) {
			throw IllegalStateException("ViewGroup cannot have more that 25 children")
		}
		if(newViewCount < oldViewCount) {
			this.removeViews(oldViewCount - diff, diff)
		} else {
			for (i in views.size - diff until views.size) {
				// addView throws if the view already has a parent.
				this.addView(views[i])
			}
		}
	}

	/**
	 * Removes all participant tile views.
	 */
	override fun layoutTiles() {
		// With no children left, the next setTileViews call appends the whole list.
		this.removeAllViews()
	}

	/**
	 * Checks if view is in the partially filled last row
	 * @param numberOfViews how many participant views there is
	 * @param childAtIndex index of the view being checked
	 */
	fun isInPartialRow(numberOfViews: Int, childAtIndex: Int): Boolean {
		// The last numberOfViews % columns indices form the partial row. For 7 views in 3 columns
		// only index 6 does. A full grid (remainder 0) returns false for every index.
		val maxColumnsMinusRemainder = numberOfViews % columns
		if (maxColumnsMinusRemainder >= 1) {
			for (i in 1..maxColumnsMinusRemainder) {
				if (childAtIndex == numberOfViews - i) return true
			}
		}
		return false
	}


	/**
	 * This method checks the LayoutParams and returns true if we have found these parameters to be
	 * valid for this layout.
	 */
	public override fun checkLayoutParams(p: LayoutParams?): Boolean {
		// Params that fail this check are converted by generateLayoutParams(p) when a child is
		// added.
		return p is MarginLayoutParams
	}

	/**
	 * If there are three views and the device is in portrait mode. This method returns true, otherwise
	 * false
	 */
	fun isPortraitTriple(numberOfViews: Int): Boolean {
		if(deviceOrientation == Configuration.ORIENTATION_PORTRAIT && numberOfViews == 3) {
			return true
		}
		return false
	}

	/**
	 * Creates default margin layout params that wrap their content
	 */
	public override fun generateDefaultLayoutParams(): LayoutParams {
		return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
	}

	/**
	 * Creates a ViewGroup.MarginLayoutParams and allows for addViews to work properly
	 */
	public override fun generateLayoutParams(p: LayoutParams): LayoutParams {
		return MarginLayoutParams(p)
	}

	/**
	 * Overriding this function with invalidate() and requestLayout() allows onLayout() and onMeasure()
	 * to be called after a rotation.
	 */
	public override fun onConfigurationChanged(newConfig: Configuration?) {
		// Columns, rows and tile sizes depend on orientation, so a rotation needs a new measure
		// and layout.
		invalidate()
		requestLayout()
	}

	/**
	 * This method sets participant tile positioning relative to their parent. These positions computed based on the number of views and how many view exist per row and column.
	 *
	 * Default positioning starts from top left and goes to bottom right.
	 *
	 * Behavior of ViewGroup differs based on if the sizes are constrained.
	 * If it is, the tiles are centered horizontally within the grid width.
	 * If it isn't, the tiles start at the left edge.
	 * The rows are always centered vertically.
	 *
	 *
	 * Also note, the we are not utilizing left, top, right, bottom, params that are passed in
	 * since we are laying out them out absolutely relative to their parent.
	 */
	public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		val numberOfViews = childCount
		// Centers the tile columns in the grid. For gridWidth 1920 and two tiles 533 wide, the
		// margin is (1920 - 1066) / 2 = 427.
		val horizontalMargin = if (sizeConstrained) (gridWidth - (getChildAt(0)?.measuredWidth ?: 0) * columns) / 2 else 0
		/**
		 * Vertical offset that centers all rows within the grid height
		 */
		val verticalMargin: Int = (gridHeight - if (isPortraitTriple(numberOfViews)) {
				// In the portrait triple the first tile fills the top row and tiles 1 and 2 share
				// the second row. The content height is the first two tiles stacked.
				getChildAt(0).measuredHeight + getChildAt(1).measuredHeight
			} else {
				(getChildAt(0)?.measuredHeight ?: 0) * rows
			}) / 2

		/**
		 * Loops through each of the participant views to position them as calculated above
		 */
		for (i in 0 until numberOfViews) {
			val participantView = getChildAt(i)
			// In the portrait triple every row is offset by the first tile's height, because the
			// top tile is taller than the pair below it.
			val rowMarginHeight: Int = if (isPortraitTriple(numberOfViews)) getChildAt(
				0
			).measuredHeight else participantView.measuredHeight

			/**
			 * From [0 to numberOfViews] find out the correct index within the column for the participant view.
			 */
			var columnIndex = i / columns
			// columnIndex holds the row number (i / columns) and rowIndex the slot within that
			// row. For i = 5 in 3 columns that is row 1, slot 2.
			var rowIndex = i % columns

			/**
			 * 3 is a special case where the tiles have different sizes.
			 * The first participant always take up the top half.
			 * And the bottom row is always split across 2 positions
			 */
			if (i == numberOfViews - 1 && isPortraitTriple(numberOfViews)) {

				/**
				 * In the case of 3 participant tiles, the last child is placed beside the second one
				 * and the layout switches to 2 columns
				 */
				rowIndex = columns
				// The bottom row has 2 columns. It is only used for the last of three tiles, so that
				// tile goes to row 1, slot 1, beside tile 1. The columns field is left as measured.
				val pairColumns = 2
				columnIndex = i / pairColumns
			}

			var columnWidth: Int = participantView.measuredWidth * rowIndex + horizontalMargin
			val rowWidth: Int = columnIndex * rowMarginHeight + verticalMargin

			// The first two tiles are placed without any partial-row shift.
			if (i < 2) {
				participantView.layout(columnWidth, rowWidth,
					columnWidth + participantView.measuredWidth,
					rowWidth + participantView.measuredHeight)
				continue
			}
			when (deviceOrientation) {
				Configuration.ORIENTATION_PORTRAIT -> {

					/**
					 * Shifts the views of a partially filled last row towards the center.
					 */
					if (numberOfViews > 3 && numberOfViews % columns != 0 && isInPartialRow(
							numberOfViews,
							i
						)
					) {
						// Shifts the partial row by (columns - remainder) × width / 2, so it sits
						// centered. For 5 tiles in 2 columns, the last tile moves half a tile
						// right.
						columnWidth += when (columns) {
							2 -> participantView.measuredWidth / 2
							3 -> participantView.measuredWidth / (numberOfViews % columns)
							else -> 0
						}
					}
				}

				// Same centering rule written out per column count. For 7 tiles in 3 columns, the
				// remainder is 1 and the last tile moves one tile width, into the middle slot.
				Configuration.ORIENTATION_LANDSCAPE -> columnWidth += if (numberOfViews % columns == 0 || !isInPartialRow(
						numberOfViews,
						i
					)
				) 0 else when (columns) {
					2 -> participantView.measuredWidth / 2
					3 -> when (numberOfViews % columns) {
						1 -> participantView.measuredWidth
						2 -> participantView.measuredWidth / 2
						else -> 0
					}
					4 -> when (numberOfViews % columns) {
						1 -> participantView.measuredWidth + participantView.measuredWidth / 2
						2 -> participantView.measuredWidth
						3 -> participantView.measuredWidth / 2
						else -> 0
					}
					5 -> when (numberOfViews % columns) {
						1 -> participantView.measuredWidth * 2
						2 -> participantView.measuredWidth + participantView.measuredWidth / 2
						3 -> participantView.measuredWidth
						4 -> participantView.measuredWidth / 2
						else -> 0
					}
					else -> 0
				}
			}

			participantView.layout(columnWidth, rowWidth,
				columnWidth + participantView.measuredWidth,
				rowWidth + participantView.measuredHeight)
		}
		// Sets primarySize only when the first tile's size has changed. With no children nothing
		// is published.
		getChildAt(0)?.let {
			if(primarySize.value.height!=it.measuredHeight || primarySize.value.width!=it.measuredWidth)
				primarySize.value=TileSize(it.measuredHeight,it.measuredWidth)
		}
	}

	/**
	 * This method sets participant view sizes and their constraints. The position and number of rows
	 * and columns is also set here.
	 *
	 * We measure the parent view for portrait and landscape orientations.
	 * - As these different orientations require different layout properties.
	 *
	 * Portrait orientation is special. When there are 3 participant tiles in a gallery view, the
	 * primary tile takes up the top half and two other tiles take up the other two possible positions.
	 *
	 * If there are 2, the tiles are stacked in a single column.
	 *
	 * Landscape is a little simpler. If there are
	 *
	 * 1 participant -> columns: 1
	 * 2 participants -> columns: 2
	 * [3,4] participant -> columns: 2
	 * [5,9] participants -> columns: 3
	 * [10,16] participants -> columns: 4
	 * [17,25] participants -> columns: 5
	 *
	 * We compute the aspect ratio of this device and make different assumptions based on if a view is
	 * constrained or not.
	 *
	 * Views are constrained if tiles sized from the grid width do not fit into the grid.
	 *
	 * If views are constrained then the tile sizes are computed from the row height instead
	 */
	public override fun onMeasure(pParentWidthMeasureSpec: Int, pParentHeightMeasureSpec: Int) {
		val numberOfViews = childCount
		// With no children, the count matches no range and falls through to the else branch: 3
		// columns in portrait, 5 in landscape. Any other orientation also gets 3.
		val columns = when(deviceOrientation) {
			Configuration.ORIENTATION_PORTRAIT -> when (numberOfViews) {
				1 -> 1
				in 1..3 -> 1
				in 4..10 -> 2
				else -> 3
			}
			Configuration.ORIENTATION_LANDSCAPE -> when (numberOfViews) {
				1 -> 1
				in 2..4 -> 2
				in 5..9 -> 3
				in 10..16 -> 4
				else -> 5
			}
			else -> 3
		}
		this.columns = columns
		val rows = when {
				numberOfViews == 0 -> 1
				// Rounds up. For 7 tiles in 3 columns there are 3 rows.
				deviceOrientation != Configuration.ORIENTATION_PORTRAIT -> if (numberOfViews % columns == 0) numberOfViews / columns else (numberOfViews / columns) + 1
				else -> when (numberOfViews) {
					1 -> 1
					2 -> 2
					in 3..10 -> numberOfViews / 2 + numberOfViews % 2
					else -> if (numberOfViews % columns == 0) numberOfViews / columns else (numberOfViews / columns) + 1
				}
		}
		this.rows = rows

		gridWidth = MeasureSpec.getSize(pParentWidthMeasureSpec)
		gridHeight = MeasureSpec.getSize(pParentHeightMeasureSpec)
		// participantHeight supplies the child's width and participantWidth its height. For
		// gridWidth 1080 in 2 columns, that is 540 wide and 303 tall.
		var participantHeight = gridWidth / columns
		var participantWidth = (participantHeight / aspectRatio).toInt()

		/**
		 * Computing if sizes are constrained. If it is, the tile sizes are taken from the row height
		 */
		val rowHeightMeasureSpec = gridHeight / rows
		val rowWidthMeasureSpec = (rowHeightMeasureSpec * aspectRatio).toInt()
		// If the width-based tiles do not fit, sizes come from the row height instead. For a 1920
		// by 600 grid with 4 tiles, the tiles would be 540 tall, and 2 rows of 540 exceed 600. The
		// rows become 300 tall with tiles 533 wide.
		if (participantHeight * columns > gridWidth || participantWidth * rows > gridHeight) {
			this.sizeConstrained = true

			participantHeight = rowWidthMeasureSpec
			participantWidth = rowHeightMeasureSpec
		} else {
			this.sizeConstrained = false
		}

		/**
		 * The view holder's parent measurements and specifications are used to then measure the
		 * participant tile dimensions. The measured values and measure specs are passed into each child
		 * View to be then measured. This will determine the height and width of the child.
		 */
		for (i in 0 until numberOfViews) {
			val participantView = getChildAt(i)
			// In the portrait triple, tiles after the first get half the grid width. In a grid
			// 1080 wide, those tiles are 540 by 303 under a top tile of 1080 by 607.
			if (i != 0 && isPortraitTriple(numberOfViews)) {
				// 3 Portrait Layout
				participantHeight = gridWidth / 2
				participantWidth = (participantHeight / aspectRatio).toInt()
			}
			// A positive size yields an EXACTLY spec of that size for the child, whatever the
			// padding.
			val widthMatcher = getChildMeasureSpec(pParentWidthMeasureSpec,
				paddingLeft + paddingRight,
				participantHeight)
			val heightMatcher = getChildMeasureSpec(pParentHeightMeasureSpec,
				paddingTop + paddingBottom,
				participantWidth)
			participantView.measure(widthMatcher, heightMatcher)
		}
		// The group always takes the full size offered by its parent, not the size of its tiles.
		setMeasuredDimension(gridWidth, gridHeight)
	}

	override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
		return MarginLayoutParams(context, attrs)
	}

	constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle)

	override fun setParticipantCount(participantCount: Int) {}
}
