/*
 * Handles an optional Chat by clearing the loading flag and, when present, refreshing the channel
 * info screen.
 */
package com.pelvatix.messaging.ui.channel.detail

import com.pelvatix.messaging.sdk.repo.model.Chat

class ChannelChatDetailLambda11_1(
    private val setLoading: (Boolean) -> Unit,
    val channelDetailState: ChannelDetailUiState,
    private val viewModel: ChannelDetailViewModel
) : (Chat?) -> Unit {
    override fun invoke(it: Chat?) = if (it != null) {
        setLoading(false)
        // The cast throws unless the state is ChannelDetail; it copies the editable flag onto the
        // incoming chat.
        it.isEditableChannel =
            (channelDetailState as ChannelDetailUiState.ChannelDetail).channel.isEditableChannel
        viewModel.refreshChannelDetails(ChannelDetailScreenType.CHANNEL_INFO, it)
    } else {
        setLoading(false)
    }
}
