/*
 * Bundles a channel, its menu item lists and the action callbacks into one object whose composable
 * invoke shows them as a scrolling list. invoke builds a full-width card modifier with 16 dp side
 * and 12 dp top and bottom padding, then a background in the theme's onPrimary colour with the
 * card shape. It passes that modifier and every constructor value to
 * ChannelChatDetailScreenLambdaa, whose result becomes the LazyColumn content.
 */
package com.pelvatix.messaging.ui.channel.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.themes.VZMClassicTheme

internal class ChannelChatDetailContent(
    private val channel: Chat,
    private val showChannelInfo: (Chat) -> Unit,
    private val notificationOption: MenuItem,
    private val showNotificationSetting: (Chat) -> Unit,
    private val moreOptions: List<MenuItem>,
    private val openConversationMediaPreview: (Long) -> Unit,
    private val groupOptions: List<MenuItem>,
    private val addParticipants: (Chat) -> Unit,
    private val viewParticipants: (Chat) -> Unit,
    private val showLeaveOption: MutableState<Boolean>,
    private val channelOption: List<MenuItem>,
    private val onLeaveChannel: (Chat) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Padding comes before background, so the card colour fills only the inset area. This
        // modifier goes to the list content, not to the LazyColumn itself.
        val lazyColumnModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .background(
                MaterialTheme.colors.onPrimary,
                shape = VZMClassicTheme.shapes.cardShape
            )
        // showLeaveOption is passed on as the same MutableState object, so a change made inside
        // the list content is seen by whoever holds that state.
        LazyColumn(
            content = ChannelChatDetailScreenLambdaa(
                modifier = lazyColumnModifier,
                channel = channel,
                showChannelInfo = showChannelInfo,
                notificationOption = notificationOption,
                showNotificationSetting = showNotificationSetting,
                moreOptions = moreOptions,
                openConversationMediaPreview = openConversationMediaPreview,
                groupOptions = groupOptions,
                addParticipants = addParticipants,
                viewParticipants = viewParticipants,
                showLeaveOptionState = showLeaveOption,
                channelOption = channelOption,
                onLeaveChannel = onLeaveChannel
            ),
        )
    }
}
