package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.ComposableLifecycle
import com.pelvatix.messaging.ui.components.MessageInfoDialog
import com.pelvatix.messaging.ui.messages.DeleteMessagePopUp
import com.pelvatix.messaging.ui.messages.FailedMessagePopUp
import org.koin.androidx.compose.koinViewModel

/**
 * Each popup slot defaults to a dialog backed by the view model. Passing another composable
 * replaces it, and the caller then owns the delete, retry and info actions.
 */
@Composable
fun ChatMessagesScreen(
    modifier: Modifier = Modifier,
    chatId: Long,
    selectedMsgId: Long = 0,
    onBackPressed: () -> Unit = {},
    onAppBarClick: (Chat) -> Unit = {},
    onVideoButtonClick: (Long) -> Unit = {},
    onSelectContactProfile: (String) -> Unit = {},
    onCallButtonClick: (List<IContact>) -> Unit = {},
    onChatBubbleClick: (ChatMessage) -> Unit = {},
    onChatForward: (Long) -> Unit = {},
    viewModel: ChatMessagesViewModel = koinViewModel(),
    deleteMessagePopUp: @Composable (ChatMessage, () -> Unit) -> Unit = {
        chatMessage: ChatMessage, cancel: () -> Unit ->
        DeleteMessagePopUp(onDismissRequest = cancel,
            onConfirmation = {
                viewModel.deleteMessage(chatMessage)
                cancel()
            })
    },
    appLifecycle: @Composable () -> Unit = {
        ComposableLifecycle(onResume = { viewModel.onResume() }, onStop = { viewModel.onStop(chatId) })
    },
    messageInfoPopUp: @Composable (ChatMessage, () -> Unit) -> Unit = {
        chatMessage: ChatMessage, cancel: () -> Unit ->
        MessageInfoDialog(modifier = Modifier.fillMaxWidth(),
            message = chatMessage,
            me_server_Id = viewModel.getMessageDebugInfo(chatMessage.id)["message_server_id"] as String? ?: "",
            other_server_id = viewModel.getChatDebugInfo(chatId)["chat_server_id"] as String? ?: "",
            onDismiss = cancel)
    },
    failedMsgPopUp: @Composable (ChatMessage, () -> Unit) -> Unit = {
        chatMessage: ChatMessage, cancel: () -> Unit ->
        FailedMessagePopUp(titleId = R.string.vzm_title_for_failed_msg_popup,
            messageId = R.string.vzm_msg_for_failed_msg_popup,
            onDismissRequest = cancel,
            retry = {
                viewModel.retryMessage(chatMessage)
                cancel()
            },
            delete = {
                viewModel.deleteMessage(chatMessage)
                cancel()
            })
    }
) {

    // Each new UI state emitted by the view model recomposes the screen.
    val viewState by viewModel.messagesUiState.collectAsState()
    var showContextMenu = remember { mutableStateOf(false) }
    var showEmojiPopup = remember { mutableStateOf(false) }
    var showInfoPopup = remember { mutableStateOf(false) }
    var showDeletePopup = remember { mutableStateOf(false) }
    var selectedMessage = remember { mutableStateOf<ChatMessage?>(null) }
    var showFailedMsgPopup = remember { mutableStateOf(false) }
    var saveMediaToSDCard = remember { mutableStateOf(false) }

    // This runs on every recomposition. The default wires resume and stop to the view model, and
    // stop passes the current chatId.
    appLifecycle.invoke()
    LoadChatMessage(chatId, viewModel, selectedMsgId)

    // The key is the remembered state holder, which never changes. The lambda therefore keeps one
    // identity across recompositions and does not force callers to recompose.
    val onSelectContextMessage = remember(selectedMessage) {
        {
            message: ChatMessage ->
            selectedMessage.value = message
        }
    }
    val showFailedLis = remember(showFailedMsgPopup) {
        {
            value: Boolean ->
            showFailedMsgPopup.value = value
        }
    }
    val showHideContextMenu =
        remember(showContextMenu) {
            {
                value: Boolean ->
                showContextMenu.value = value
            }
        }

    ShowChatMessageScreen(modifier = modifier,
        chatId = chatId,
        model = viewModel,
        messagesUiState = viewState,
        onBackPressed = onBackPressed,
        onAppBarClick = onAppBarClick,
        onChatBubbleClick =onChatBubbleClick,
        onVideoButtonClick =onVideoButtonClick,
        onSelectContactProfile =onSelectContactProfile,
        onFailedMessageClick = onSelectContextMessage,
        onReceiverProfileClick =showFailedLis,
        onContextMenuClick =showHideContextMenu,
        onCallButtonClick =onCallButtonClick,
        isContextMenuVisible =showContextMenu.value)

    when {
        showContextMenu.value ->
        {
            // The selected message may still be null here if the menu was opened before any
            // message was chosen.
            ContextMenuPopup(action = true, viewModel = viewModel, message = selectedMessage.value, chatId = chatId,
                onInfoClick = remember(showInfoPopup) {
                    {
                        _ : Boolean ->
                        showInfoPopup.value = true
                    }
                },
                onDeleteChatMessage = remember(showDeletePopup) {
                    {
                        _ : Boolean ->
                        showDeletePopup.value = true
                    }
                },
                onForwardClick = remember(onChatForward) {
                    {
                            value : Long ->
                        onChatForward(value)
                    }
                },
                onDismiss = remember(showContextMenu) {
                    {
                        // The popup reports its own visibility. Passing false hides it on the next
                        // recomposition.
                        value : Boolean ->
                        showContextMenu.value = value
                    }
                },
                onDownloadMediaClick =  remember(saveMediaToSDCard) {
                    {
                        saveMediaToSDCard.value = true
                    }
                })
        }
    }
    // emoji popUp
    when {
        showEmojiPopup.value -> {
            ShowReactionEmojiPopUp({},{
                // The second callback closes the popup. It flips a flag that is true whenever this
                // popup is shown.
                showEmojiPopup.value = !showEmojiPopup.value
            })
        }
    }
    // message delete PopUp
    when {
        showDeletePopup.value -> {
            // A popup flag alone shows nothing. The dialog appears only while a message is
            // selected, and the flag stays set until the cancel lambda flips it.
            selectedMessage.value?.let {
                message ->
                deleteMessagePopUp.invoke(message,remember(showDeletePopup) {
                    {
                        // Cancel is reachable only while the flag is true, so toggling always
                        // closes the popup. Both the delete confirmation and the dismiss path call
                        // it.
                        showDeletePopup.value = !showDeletePopup.value
                    }
                })
            }

        }
    }
    // message Info PopUp
    when {
        showInfoPopup.value -> {
            selectedMessage.value?.let {
                message ->
                messageInfoPopUp.invoke(message,remember(showInfoPopup) {
                    {
                        showInfoPopup.value = !showInfoPopup.value
                    }
                })
            }

        }
    }
    // Show failed Message PopUp
    when {
        showFailedMsgPopup.value -> {
            selectedMessage.value?.let {
                message ->
                failedMsgPopUp.invoke(message, remember(showFailedMsgPopup) {
                    {
                        showFailedMsgPopup.value = !showFailedMsgPopup.value
                    }
                })
            }

        }
    }

    when {
        saveMediaToSDCard.value -> {
            // The flag is cleared in the same pass that composes SaveMediaToSdCard, so the save is
            // composed for just this one recomposition per download click.
            saveMediaToSDCard.value = false
            // Only the first attachment is saved. This requires a selected message with at least
            // one attachment and a local path, or the !! throws.
            val attachment = selectedMessage.value?.attachment?.get(0)!!
            SaveMediaToSdCard(viewModel, attachment.localImgUrl!!, attachment.mimeType)
        }
    }
}

/**
 * Reading this without a provider higher in the tree throws, so no fallback view model is created.
 */
internal val LocalChatMessageViewModel = compositionLocalOf<ChatMessagesViewModel> {
    error("CompositionLocal <LocalChatMessageViewModel> not provided")
}
const val TAG = "ChatMessagesScreen"
const val MESSAGE_LIST_SWIPE_OFFSET = 10
const val MESSAGE_LIST_SWIPE_OFFSET_END = 50f
const val MESSAGE_LIST_SWIPE_IDLE = 0
