/*
 * Draws a row with a Material TabRow that takes the remaining width, followed by the caller's
 * trailing content. Each TabItem becomes a Tab labelled from its string resource, with a small
 * circle after the label when hasUnreadMsg is set. A tap only passes that item to onSelected; the
 * caller decides what becomes selected.
 */
package com.pelvatix.messaging.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.ui.model.TabItem
import com.pelvatix.messaging.ui.themes.VZMClassicTheme

/**
 * Tabs of the chat list (all, direct, channels). A tab with unread messages shows a dot;
 * [trailingContent] (the filter button) sits after the tabs.
 */
@Composable
fun ConversationTabBar(
    tabSelected: TabItem,
    tabList: List<TabItem>,
    onSelected: (TabItem) -> Unit,
    trailingContent: @Composable () -> Unit = {},
) {
    // weight(1f) on the TabRow leaves trailingContent its natural width at the end of the row.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // indexOf gives -1 when tabSelected is not in tabList, and coerceAtLeast(0) then puts the
        // indicator on the first tab instead of an invalid index.
        TabRow(
            selectedTabIndex = tabList.indexOf(tabSelected).coerceAtLeast(0),
            modifier = Modifier.weight(1f),
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.primary,
        ) {
            // Selection is tested by equality, so equal items in the list would all look selected
            // while the indicator sits at the first one's index.
            tabList.forEach { tab ->
                Tab(
                    selected = tab == tabSelected,
                    onClick = { onSelected(tab) },
                    selectedContentColor = MaterialTheme.colors.primary,
                    unselectedContentColor = MaterialTheme.colors.onSurface,
                    text = {
                    Row(
                        modifier = Modifier.padding(vertical = VZMClassicTheme.dimens.small_padding),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = stringResource(id = tab.resourceId))
                        if (tab.hasUnreadMsg) {
                            // A 6 dp filled circle in the unread badge colour; it shows that
                            // unread messages exist but not how many.
                            Box(
                                modifier = Modifier
                                    .padding(start = VZMClassicTheme.dimens.small_padding_2)
                                    .size(6.dp)
                                    .background(VZMClassicTheme.colors.unread_count_bg_color, CircleShape)
                            )
                        }
                    }
                    }
                )
            }
        }
        trailingContent()
    }
}
