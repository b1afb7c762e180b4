/*
 * Lays out the bar as one Box holding three children: the navigation icon row pinned to the start
 * edge, the title box centred, and the actions row pinned to the end edge. Because the three are
 * stacked in a Box and not placed in one Row, none of them takes space from the others. Icons and
 * text inside inherit the bar's content colour.
 */
package com.pelvatix.messaging.ui.messages.header

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Top app bar whose title is centered on the bar's full width, independent of the widths of the
 * navigation icon on the left and the action items on the right.
 */
@Composable
fun CenterAlignedTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = ComposableSingletonsCenterAlignedTopAppBarKt1.lambda1,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
) {
    // Surface draws the background colour and elevation, and provides contentColor as the local
    // content colour for the icon, title and actions.
    Surface(modifier = modifier, color = backgroundColor, contentColor = contentColor, elevation = elevation) {
        // The Box spans the full width at a fixed 56dp height, with a 4dp inset on each side.
        // Center alignment is measured against this whole width, so the title sits on the bar's
        // midline and not in the gap between the icon and the actions.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 4.dp)
        ) {
            // Filling the bar's height lets CenterVertically put the icon halfway up the 56dp bar,
            // at the start edge.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
                content = { navigationIcon() }
            )
            // The title gets h6 as its default text style; a style set inside the title still
            // overrides it.
            Box(modifier = Modifier.align(Alignment.Center)) {
                // A title that takes the bar's style is drawn directly on the bar's background colour.
                ProvideTextStyle(value = MaterialTheme.typography.h6, content = title)
            }
            // The actions are emitted into a RowScope, so they lie side by side and end at the
            // bar's end edge.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
                content = actions
            )
        }
    }
}
