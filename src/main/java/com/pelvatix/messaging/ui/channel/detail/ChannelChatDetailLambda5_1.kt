/*
 * Callback that refreshes the channel detail screen with a chat fixed when it is constructed.
 */
package com.pelvatix.messaging.ui.channel.detail

import com.pelvatix.messaging.sdk.repo.model.Chat

class ChannelChatDetailLambda5_1(
    private val viewModel: ChannelDetailViewModel, private val chat: Chat
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshChannelDetails(ChannelDetailScreenType.CHANNEL_DETAIL, chat)
    }
}
