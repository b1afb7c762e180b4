package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.components.composer.v2.MessageComposer
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.messages.header.MessageListScreenAppBar
import com.pelvatix.messaging.ui.themes.LocalMessagingAppCallBack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This default is used only when no view model is provided higher in the composition.
 */
private val LocalChatMessageViewModel = compositionLocalOf<ChatMessagesViewModel> {
    ChatMessagesViewModelSampleData()
}

@Composable
private fun ChatMessageContainer(
    modifier: Modifier = Modifier,
    chatId: Long,
    onBackPressed: () -> Unit = {},
    showAttachmentPicker: () -> Unit = {},
    sendMessage: (message: String, attachments: List<FileInfo>) -> Unit,
    attachments: SnapshotStateList<AttachmentData> = SnapshotStateList(),
    chatScreenState: ChatScreenUIState.HasMessage,
    onAppBarClick: (Chat) -> Unit = {},
    scrollState: LazyListState = rememberLazyListState(),
    onItemClick: (ChatMessage) -> Unit = {},
    onLongPress: (ChatMessage) -> Unit = {},
    onAvatarPress: (String) -> Unit = {},
    onVideoCall: (chatId: Long) -> Unit = {},
    onCallButtonClick: (List<IContact>) -> Unit,
    topAppBar: @Composable (Chat) -> Unit = { chat ->
        MessageListScreenAppBar(
            onNavIconPressed = onBackPressed,
            chat = chat,
            onAppBarClick = { onAppBarClick(chat) },
            onCallClick = onCallButtonClick,
            onVideoClick = onVideoCall
        )
    },
    messagingDisabledAlert: @Composable () -> Unit = {},
) {
    val chat = chatScreenState.selectedChat
    val chatMessagesViewModel = LocalChatMessageViewModel.current
    val scope = rememberCoroutineScope()
    val messagingAppCallback = LocalMessagingAppCallBack.current

    // Keyed on chatId, so this runs once per opened chat and restarts if the id changes. It reads
    // the chat captured by that composition.
    LaunchedEffect(chatId) {
        // The guard keeps the log string from being built when debug logging is off.
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
            "chat.${chatId}: draft message ${
                chat.draftChatMsg?.text
            }"
        )
        scope.launch(Dispatchers.IO) {
        }

        // Launched in the remembered scope rather than the effect's own, so this work is not
        // cancelled when chatId changes; it runs on the IO dispatcher until the composable leaves
        // composition.
        scope.launch(Dispatchers.IO) {
            chatMessagesViewModel.handleShowSpamAlertOnChatOpened(chatId)
        }
        // A one-to-one chat must have at least one member here, since first() throws on an empty
        // list.
        if (chat.type.isOneToOne()) {
            messagingAppCallback?.handleOn1x1ChatOpened(
                chat.members.first()
            )
        }
    }

    // Keyed on the flag, so this runs each time it changes, and it navigates back only when it
    // becomes true.
    LaunchedEffect(chatScreenState.deletedChat) {
        if (chatScreenState.deletedChat) onBackPressed()
    }


    Scaffold(
        modifier = modifier,
        topBar = { topAppBar(chat) },
        bottomBar = {
            // A one-to-one chat with a member that cannot receive messages shows the alert instead of the composer
            if (chat.type.isOneToOne() && chat.members.any { !it.isMessagingEnabled() }) {
                messagingDisabledAlert()
            } else {
                // Attachments are mapped to FileInfo when sending, so the send gets the list as it
                // stands at that moment.
                MessageComposer(
                    onAddAttachmentIconClicked = showAttachmentPicker,
                    onMessageSendRequest = { message ->
                        sendMessage(message, attachments.map { it.fileInfo })
                    },
                    {},
                    attachments,
                    chat.members,
                    onPreferenceClick = {
                        chatMessagesViewModel.onMessagePreferenceClick(
                            chatId
                        )
                    },
                    isDisabled = chat.disabled,
                    chatType = chat.type
                )
            }
        },
        backgroundColor = MaterialTheme.colors.onPrimary,
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .background(MaterialTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
            ) {
                SwappableMessageList(
                    chatScreenState,
                    scrollState,
                    onAvatarPress,
                    onItemClick,
                    onBackPressed,
                    onLongPress,
                )
            }
        },
    )
}
