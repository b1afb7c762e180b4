/*
 * Builds a horizontally scrollable tab row on a Surface and scrolls it so the selected tab moves
 * toward the middle. BasicScrollableTabRow remembers one ScrollableTabRowMeasurePolicy and passes
 * it, with the tabs and the selected index, to ScrollableTabRowLayoutContent. That measure
 * function places the tabs side by side and then calls onLaidOut from its placement block with
 * each tab's position. onLaidOut works out a scroll target and animates the shared ScrollState to
 * it; the horizontalScroll modifier on the same layout reads that ScrollState.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A 250 ms eased animation, used each time the row scrolls to a newly selected tab.
 */
private val scrollableTabRowScrollSpec: TweenSpec<Float> = tween(
    durationMillis = 250,
    easing = FastOutSlowInEasing
)

@Composable
@UiComposable
fun BasicScrollableTabRow(
    // The index of the selected tab.
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(containerColor),
    edgePadding: Dp =  ralnorenDimension.scrollableTabRowPadding,
    minTabWidth: Dp = ralnorenDimension.scrollableTabRowMinimumTabWidth,
    tabs: @Composable () -> Unit
) = Surface(
    modifier = modifier,
    color = containerColor,
    contentColor = contentColor
) {
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the scroll state and coroutine scope, so the policy and the last tab it scrolled
    // for survive recomposition. A new instance would start again from null and treat the current
    // selection as changed.
    val measurePolicy = remember(scrollState, coroutineScope) {
        ScrollableTabRowMeasurePolicy(scrollState, coroutineScope)
    }
    // horizontalScroll lets the tabs grow wider than the row and be scrolled through scrollState.
    // wrapContentSize(CenterStart) keeps a narrower set of tabs at the start edge, centered
    // vertically.
    SubcomposeLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.CenterStart)
            .horizontalScroll(scrollState)
            .selectableGroup()
            .clipToBounds(),
        measurePolicy = ScrollableTabRowLayoutContent(
            minTabWidth = minTabWidth,
            edgePadding = edgePadding,
            tabs = tabs,
            measurePolicy = measurePolicy,
            selectedTabIndex = selectedTabIndex
        )
    )
}

/**
 * Keeps the selected tab of a scrollable tab row in view: after each layout it scrolls so the
 * selected tab sits in the middle of the row, as far as the row's scroll range allows.
 */
class ScrollableTabRowMeasurePolicy(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Starts as null, so the first layout counts as a change and scrolls if it needs to.
     */
    private var selectedTab: Int? = null

    fun onLaidOut(density: Density, edgeOffset: Int, tabPositions: List<TabPosition>, selectedTab: Int) {
        // Scrolls only when the selection changed since the last layout.
        if (this.selectedTab != selectedTab) {
            this.selectedTab = selectedTab
            // An index outside the list skips scrolling, but it has already been recorded, so no
            // scroll happens again until the index changes.
            tabPositions.getOrNull(selectedTab)?.let {
                val calculatedOffset = it.calculateTabOffset(density, edgeOffset, tabPositions)
                if (scrollState.value != calculatedOffset) {
                    // animateScrollTo suspends and onLaidOut runs during placement, so the
                    // animation is launched in the remembered scope.
                    coroutineScope.launch {
                        scrollState.animateScrollTo(calculatedOffset, animationSpec = scrollableTabRowScrollSpec)
                    }
                }
            }
        }
    }

    private fun TabPosition.calculateTabOffset(density: Density, edgeOffset: Int, tabPositions: List<TabPosition>): Int =
        with(density) {
            // Never empty here, because getOrNull found the selected tab. Adding edgeOffset
            // accounts for the trailing padding after the last tab.
            val totalTabRowWidth = tabPositions.last().right.roundToPx() + edgeOffset
            val visibleWidth = totalTabRowWidth - scrollState.maxValue
            val tabOffset = left.roundToPx()
            val scrollerCenter = visibleWidth / 2
            val tabWidth = width.roundToPx()
            // Example: total width 416, maxValue 116 gives a visible width of 300 and a center of
            // 150. A tab at left 200 with width 80 gives 200 - (150 - 40) = 90.
            val centeredTabOffset = tabOffset - (scrollerCenter - tabWidth / 2)
            val availableSpace = (totalTabRowWidth - visibleWidth).coerceAtLeast(0)
            // totalTabRowWidth - visibleWidth equals scrollState.maxValue, floored at 0. A tab
            // near the start with a negative offset scrolls to 0, and one near the end stops at
            // maxValue.
            centeredTabOffset.coerceIn(0, availableSpace)
        }
}

/**
 * Measure policy of [BasicScrollableTabRow]: places the tabs in a row after [edgePadding], each at
 * least [minTabWidth] wide, and reports their positions to [measurePolicy].
 */
fun ScrollableTabRowLayoutContent(
    minTabWidth: Dp,
    edgePadding: Dp,
    tabs: @androidx.compose.runtime.Composable () -> Unit,
    measurePolicy: ScrollableTabRowMeasurePolicy,
    selectedTabIndex: Int
): SubcomposeMeasureScope.(Constraints) -> MeasureResult = { constraints ->
    val minTabWidthPx = minTabWidth.roundToPx()
    val padding = edgePadding.roundToPx()
    val tabConstraints = constraints.copy(minWidth = minTabWidthPx, minHeight = 0)
    val tabPlaceables = subcompose(TabRowDefaults.TAB, tabs).map { it.measure(tabConstraints) }
    var layoutWidth = padding * 2
    var layoutHeight = 0
    tabPlaceables.forEach {
        // The width is both paddings plus the sum of the tab widths. For example, padding 16 with
        // tabs of 90 and 120 gives 242. The height is that of the tallest tab.
        layoutWidth += it.width
        layoutHeight = maxOf(layoutHeight, it.height)
    }
    val measureDensity: Density = this
    layout(layoutWidth, layoutHeight) {
        val tabPositions = mutableListOf<TabPosition>()
        // The first tab starts after the leading padding, so the recorded positions include it.
        var left = padding
        tabPlaceables.forEach {
            // placeRelative mirrors the positions in right-to-left layouts.
            it.placeRelative(left, 0)
            // Converted to Dp with this measure density; calculateTabOffset turns them back into
            // pixels with the same density.
            tabPositions.add(TabPosition(left = left.toDp(), width = it.width.toDp()))
            left += it.width
        }
        // Runs on every placement pass, but onLaidOut only scrolls when selectedTabIndex differs
        // from the last one it handled.
        measurePolicy.onLaidOut(density = measureDensity, edgeOffset = padding, tabPositions = tabPositions, selectedTab = selectedTabIndex)
    }
}

