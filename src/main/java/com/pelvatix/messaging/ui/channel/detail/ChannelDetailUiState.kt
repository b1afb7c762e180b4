/*
 * Gives the detail screen two states: ChannelLoading, whose isLoading defaults to true, and
 * ChannelDetail, which carries the loaded channel and an explicit flag.
 */
package com.pelvatix.messaging.ui.channel.detail

import com.pelvatix.messaging.sdk.repo.model.Chat

sealed interface ChannelDetailUiState {
    val isLoading: Boolean

    data class ChannelLoading(
        override val isLoading: Boolean = true,
    ) : ChannelDetailUiState

    data class ChannelDetail(
        override val isLoading: Boolean,
        val channel: Chat,
    ) : ChannelDetailUiState
}
