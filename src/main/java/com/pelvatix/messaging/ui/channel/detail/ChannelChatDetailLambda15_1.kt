/*
 * Collects the result flow of a participant update for one channel and reacts to each emission.
 * Every emission clears the loading flag first. A success copies the current screen's editable
 * flag onto the returned chat and refreshes the channel detail screen with it. A failure shows the
 * error message as a long toast.
 */
package com.pelvatix.messaging.ui.channel.detail

import android.content.Context
import android.widget.Toast

import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.ChatError
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ChannelChatDetailLambda15_1(
    private val viewModel: ChannelDetailViewModel,
    private val channelId: Long,
    private val members: List<IContact>,
    private val setLoading: (Boolean) -> Unit,
    private val channelDetailState: ChannelDetailUiState,
    private val context: Context

) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // With collectLatest, a newer emission cancels handling of the previous one if that
        // handling is still suspended.
        viewModel.updateChannelParticipants(
            channelId,
            members
        ).collectLatest { result ->
            setLoading(false)
            when (result) {
                is ResultSuccess -> {
                    (result.value as Chat).isEditableChannel =
                        (channelDetailState as ChannelDetailUiState.ChannelDetail).channel.isEditableChannel
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.debug("#chat.details.${result}.value.id updateChannelInfo() succeeded, Chat = ${(result.value as Chat).id}")
                    }
                    viewModel.refreshChannelDetails(
                        ChannelDetailScreenType.CHANNEL_DETAIL,
                        result.value as Chat
                    )
                }

                is ResultFailure -> {
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.debug("#chat.details updateChannelInfo() failed, Error = ${result.reason}")
                    }

                    // The failure reason must be a ChatError for its message to be shown.
                    Toast.makeText(
                        context,
                        (result.reason as ChatError).message,
                        Toast.LENGTH_LONG
                    ).show()

                }

                else -> {

                }
            }
        }
    }
}
