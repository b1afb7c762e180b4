/*
 * Refreshes the add-participants screen with whichever chat is passed at call time rather than one
 * stored up front.
 */
package com.pelvatix.messaging.ui.channel.detail

import com.pelvatix.messaging.sdk.repo.model.Chat

class ChannelChatDetailLambda5_2(
    private val viewModel: ChannelDetailViewModel
) : (Chat) -> Unit {
    override fun invoke(it: Chat) {
        viewModel.refreshChannelDetails(
            ChannelDetailScreenType.CHANNEL_ADD_PARTICIPANTS, it
        )
    }
}
