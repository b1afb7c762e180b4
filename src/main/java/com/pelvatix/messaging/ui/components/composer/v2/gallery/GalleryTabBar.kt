/*
 * Lays out the gallery tabs in a padded row, handing the whole tab list, the selected tab and the
 * selection callback to GalleryTabRow.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun GalleryTabBar(
    tabList: List<GalleryTabItem>,
    tabSelected: GalleryTabItem,
    onTabSelected: (GalleryTabItem) -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the tab row all of the row's width left after padding.
        GalleryTabRow(
            tabList,
            Modifier.weight(1f),
            tabSelected,
            onTabSelected
        )
    }
}
