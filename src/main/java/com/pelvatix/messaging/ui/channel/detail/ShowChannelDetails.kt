/*
 * Shows a chat's detail screen by taking option lists from the view model and connecting each
 * screen action to a view model refresh or a caller callback. Tapping leave sets local state that
 * animates in a confirmation pop-up. Confirming starts loading and collects the leave result in a
 * coroutine tied to this composable. Success calls onLeftChannel, and failure shows a toast.
 */
package com.pelvatix.messaging.ui.channel.detail

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.ChatError
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.participantsCount
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun ShowChannelDetails(
    channel: Chat,
    setLoading: (Boolean) -> Unit,
    onSelectBack: () -> Unit,
    openChannelMedia: (Long) -> Unit,
    viewModel: ChannelDetailViewModel,
    onLeftChannel: () -> Unit
) {
    val muteNotification = viewModel.channelConversationNotificationOption
    val moreOptions = viewModel.channelConversationMoreOptions
    // Computed from the channel's enabled flag and participant count, so it is recomputed on every
    // recomposition.
    val groupOptions =
        viewModel.getChannelGroupOptions(!channel.disabled, channel.participantsCount)
    val catOptions = viewModel.channelConversationChannelOptions
    val hideConversation = viewModel.channelConversationHideOption
    // Remembered so the pop-up's visibility survives recompositions; it starts hidden.
    val showLeaveChannelDialog = remember { mutableStateOf(false) }
    // This scope is cancelled when the composable leaves composition, which also stops the leave
    // collection.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Notification settings and add-participants only open for channels that are not disabled;
    // info and participant views open either way.
    ChannelChatDetailScreen(onSelectBack,
        channel,
        muteNotification,
        moreOptions,
        groupOptions,
        catOptions,
        hideConversation,
        { if (it.disabled.not()) viewModel.refreshChannelDetails(ChannelDetailScreenType.CHANNEL_NOTIFICATION_SETTING, it) },
        { viewModel.refreshChannelDetails(ChannelDetailScreenType.CHANNEL_INFO, it) },
        { if (it.disabled.not()) viewModel.refreshChannelDetails(ChannelDetailScreenType.CHANNEL_ADD_PARTICIPANTS, it) },
        { viewModel.refreshChannelDetails(ChannelDetailScreenType.CHANNEL_VIEW_PARTICIPANTS, it) },
        { showLeaveChannelDialog.value = true },
        openChannelMedia)

    AnimatedVisibility(visible = showLeaveChannelDialog.value) {
        LeaveChannelConfirmationPopUp(
            {
                setLoading(true)
                // The pop-up is hidden before the request is launched.
                showLeaveChannelDialog.value = false
                scope.launch {
                    // Each emission clears loading; results that are neither success nor failure
                    // do nothing else.
                    viewModel.leaveChannel(channel.id).collectLatest { result ->
                        setLoading(false)
                        if (result is ResultSuccess) onLeftChannel()
                        else if (result is ResultFailure) {
                            // The guard avoids building the message string when debug logging is
                            // off.
                            if (VZMLogger.IS_DEBUG_ENABLED) {
                                VZMLogger.debug("#chat.${channel.id}: leaveChannel failed. Error = ${result.reason}")
                            }
                            // The duration value 1 equals Toast.LENGTH_LONG.
                            Toast.makeText(context, (result.reason as ChatError).message, 1).show()
                        }
                    }
                }
            }
        ) { showLeaveChannelDialog.value = false }
    }
}
