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
    // Keyed on scroll state and scope, so the policy is rebuilt only when either changes, not on
    // every recomposition.
    val measurePolicy = remember(scrollState, coroutineScope) {
        ScrollableTabRowMeasurePolicy(scrollState, coroutineScope)
    }
    // wrapContentSize(CenterStart) keeps narrow tab sets at the start and vertically centred.
    // selectableGroup makes accessibility services treat the tabs as one selection set.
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
