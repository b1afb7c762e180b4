/*
 * Draws a scrolling list of titled sections that the user can fold open and shut, each showing its
 * chats as conversation rows when open. One observable list of flags, one per section, drives both
 * the header arrow and whether that section's rows are emitted. Tapping a header flips its flag,
 * and the list then redraws.
 */
package com.pelvatix.messaging.ui.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ConversationAvatar
import com.pelvatix.messaging.ui.model.BatchIndicatorType
import com.pelvatix.messaging.ui.model.CollapsableSection

@Composable
fun ExpandableList(
    sections: List<CollapsableSection>,
    modifier: Modifier = Modifier
) {
    // Every section starts collapsed: three sections give [true, true, true]. Keying `remember` on
    // `sections` means a new sections list resets all flags to collapsed.
    val collapsedState = remember(sections) { sections.map { true }.toMutableStateList() }
    LazyColumn(modifier) {
        sections.forEachIndexed { index, item ->
            val collapsed = collapsedState[index]
            item(key = "header_$index") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // This sets the opposite of the value read on the last build, so a
                            // collapsed header opens on its next tap.
                            collapsedState[index] = !collapsed
                        }
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        item.title,
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = 10.dp)
                            .weight(1f),
                        style = MaterialTheme.typography.subtitle2
                    )
                    Icon(
                        imageVector = if (collapsed)
                            Icons.Filled.KeyboardArrowRight
                        else
                            Icons.Filled.KeyboardArrowDown,
                        contentDescription = "",
                        tint = MaterialTheme.colors.onSurface
                    )
                }
                // The divider sits inside the header item, so it always appears under the header,
                // even when the section is open.
                Divider()
            }
            // A collapsed section contributes only its header item.
            if (!collapsed) {
                // Chat ids become item keys in the same list as the "header_" keys. They must
                // therefore be unique across all open sections.
                items(item.chats, key = { conv -> conv.id }) { chat ->
                    ConversationListItem(conversation = chat, onSelectConversation = {}, avatar = {
                        ConversationAvatar(
                            url = chat.avatar,
                            name = chat.name,
                            description = stringResource(R.string.vzm_conversation_avatar),
                            indicatorType = BatchIndicatorType.Online,
                            onClick = {}
                        )
                    })
                }
            }
        }
    }

}
