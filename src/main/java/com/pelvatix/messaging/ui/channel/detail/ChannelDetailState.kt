/*
 * Keeps the detail screen's selected id, loaded channel and loading flag.
 */
package com.pelvatix.messaging.ui.channel.detail

import com.pelvatix.messaging.sdk.repo.model.Chat

internal data class ChannelDetailState(
    val selectedId: Long = 0,
    val channel: Chat? = null,
    val isLoading: Boolean = false,
) {
    /**
     * Only channel decides the result. selectedId and isLoading are not read, and ChannelDetail
     * always gets isLoading false.
     */
    fun toUiState(): ChannelDetailUiState {
        return if (channel == null) {
            ChannelDetailUiState.ChannelLoading()
        } else {
            ChannelDetailUiState.ChannelDetail(
                isLoading = false,
                channel = channel
            )
        }
    }
}
