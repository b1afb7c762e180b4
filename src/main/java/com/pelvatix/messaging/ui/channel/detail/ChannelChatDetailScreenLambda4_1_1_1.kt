/*
 * Composable lazy-list item that draws the channel info card for a stored chat; tapping the card
 * passes that same chat to showChannelInfo.
 */
package com.pelvatix.messaging.ui.channel.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.pelvatix.messaging.sdk.repo.model.Chat

class ChannelChatDetailScreenLambda4_1_1_1(
    private val modifier: Modifier,
    private val channel: Chat,
    private val showChannelInfo: (Chat) -> Unit
) {
    @Composable
    fun invoke(it: LazyItemScope) {
        ChannelInfoCard(modifier, channel) { showChannelInfo(channel) }

    }
}
