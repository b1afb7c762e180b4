/*
 * Renders a row of emoji category tabs where the last tab calls a delete callback and every other
 * tab jumps a lazy grid to the start of its category. The caller's selectedCategory sets both the
 * highlighted tab and the indicator position. Tab clicks map the tab's position to a grid item
 * index through getStartingIndices, then scroll the grid inside a coroutine scope tied to this
 * composable.
 */
package com.pelvatix.messaging.ui.emojikeyboard.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.emojikeyboard.data.TabItems
import com.pelvatix.messaging.ui.themes.VerizonColors
import kotlinx.coroutines.launch

/**
 * getStartingIndices must hold an entry for each tab except the last, in the same order as
 * tabItems.
 */
@Composable
fun EmojiCategoryTabs(
    modifier: Modifier,
    selectedCategory: Int,
    tabItems: List<TabItems>,
    onDeletePressed: () -> Unit,
    getStartingIndices: List<Int>,
    listState: LazyGridState,
) {
        // This scope is cancelled when the composable leaves the composition, so any scroll still
        // pending is dropped.
        val scope = rememberCoroutineScope()
    // The indicator reads tabPositions[selectedCategory], so a selectedCategory outside the range
    // of tabItems throws.
    TabRow(
        selectedTabIndex = selectedCategory,
        modifier = modifier.height(100.dp),
        backgroundColor = VerizonColors.defaultLightColors().bg_emoji_keyboard,
        contentColor = Color.Black,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.tabIndicatorOffset(
                    tabPositions[selectedCategory]
                ),
                2.dp,
                color = MaterialTheme.colors.primary
            )
        },
    ) {
        tabItems.forEachIndexed { index, tabItem ->

            Tab(
                selected = selectedCategory == index,
                onClick = {
                    // The last tab acts as the delete key
                    if (index == tabItems.size - 1) {
                        // Deleting changes neither the selection nor the grid's scroll position.
                        onDeletePressed()
                    } else {

                        // Use scroll index
                        val scrollIndex = getStartingIndices[index]

                        // The check keeps the log string from being built when debug logging is
                        // off.
                        if(VZMLogger.IS_DEBUG_ENABLED) {
                            VZMLogger.debug("chat.msg.emoji: Tab index clicked is scrollIndex:${scrollIndex}")
                        }
                        scope.launch {
                            // scrollToItem is a suspend call that jumps without animation. For
                            // example, with starting indices [0, 42, 90], tapping tab 1 puts grid
                            // item 42 at the top.
                            listState.scrollToItem(scrollIndex)
                        }
                    }
                },

                icon = {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = tabItem.iconId),
                        contentDescription = null,
                        modifier = Modifier.height(60.dp)
                    )
                },

                selectedContentColor = MaterialTheme.colors.primary,
                unselectedContentColor = Color.Black
            )
        }
    }
}
