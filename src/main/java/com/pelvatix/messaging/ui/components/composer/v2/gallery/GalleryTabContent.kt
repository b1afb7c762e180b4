/*
 * Draws a horizontally scrollable row of gallery tabs, one per entry in tabList, and highlights
 * the entry equal to tabSelected. This code does not store which tab is selected. A tap passes the
 * tapped item to onTabSelected, and the caller must supply the new tabSelected before the
 * highlight moves. Each tab gets its title from its item's string resource. The selected flag
 * picks the tab's surface color, text color and typography.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * Tabs appear in tabList order, and an empty list gives an empty row.
 */
@Composable
fun GalleryTabRow(
    tabList : List<GalleryTabItem>,
    modifier: Modifier = Modifier,
    tabSelected: GalleryTabItem,
    onTabSelected: (GalleryTabItem) -> Unit,
) {
    // The scroll state is remembered, so the scroll position survives recomposition.
    Row(
        modifier = modifier
            .horizontalScroll(state = rememberScrollState())
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Enum equality decides the highlight, so only the tab matching tabSelected is drawn as
        // selected.
        tabList.forEach { item ->
            GalleryTabRowItem(item, stringResource(item.resourceId), tabSelected == item,
                onTabSelected)
        }
    }
}

/**
 * A single selectable tab in the gallery tab row.
 */
@Composable
private fun GalleryTabRowItem(tabItem: GalleryTabItem, title: String, selected: Boolean,
                              onSelect: (GalleryTabItem) -> Unit) {
    Row( modifier = Modifier, horizontalArrangement = Arrangement.Start, ) {
        // The contentColor of LightGray has no effect on the title, because the Text below sets
        // its own color.
        Surface(shape = VZMClassicTheme.shapes.tabShape,
            color = if (selected) MaterialTheme.colors.primary else Color.Transparent,
            contentColor = if (selected) MaterialTheme.colors.onPrimary else Color.LightGray ) {
            // Remembering the source keeps press and ripple state across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // With Role.Tab, accessibility services report this as a tab with a selected state.
            // Tapping a tab that is already selected still calls onSelect with the same item.
            Box(
                modifier = Modifier
                    .padding(5.dp)
                    .selectable(
                        selected = selected,
                        interactionSource = interactionSource,
                        indication = rememberRipple(bounded = false, radius = Dp.Unspecified, color = Color.Unspecified),
                        role = Role.Tab,
                        onClick = {
                            onSelect(tabItem)
                        }
                    ),
                contentAlignment = Alignment.TopEnd
            ) {

                // The Text aligns itself to CenterStart, which overrides the Box's TopEnd
                // contentAlignment.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(start = 7.dp, end = 7.dp)
                        .align(Alignment.CenterStart),
                    color = if (selected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onSurface,
                    style = if (selected) VZMCustomTypography.tab_active else VZMCustomTypography.tabNormal
                )
            }
        }
    }
}
