package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.components.PopUpMenuDialog
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.provider.ContactProvider
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.util.EmojiBottomSheet
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get

/**
 * The default factory throws, so reading this local outside a CompositionLocalProvider fails at
 * the read instead of silently creating a view model.
 */
val LocalChatMessageViewModel = compositionLocalOf<ChatMessagesViewModel> {
    throw IllegalStateException("No ChatMessagesViewModel provided")
}


@Composable
private fun ShowChatMessageScreen(
    viewModel: ChatMessagesViewModel,
    modifier: Modifier = Modifier,
    showContextMenu: Boolean,
    chatScreenState: ChatScreenUIState,
    chatId: Long,
    contactProvider: ContactProvider = get(),
    onBackPressed: () -> Unit = {},
    onAppBarClick: (Chat) -> Unit = {},
    selectedMessage: (ChatMessage?) -> Unit = {},
    showFailedMsgPopup: (Boolean) -> Unit = {},
    onChatBubbleClick: (message: ChatMessage?) -> Unit = {},
    setShowContextMenu: (Boolean) -> Unit = {},
    onSelectContactProfile: (String?) -> Unit = {},
    onVideoButtonClick: (Long) -> Unit = {},
    onCallButtonClick: (List<IContact?>?) -> Unit = {}
) {
    // The list state is hoisted here so the send handler can scroll the same list that
    // ChatMessagesScreen shows.
    val scrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    CompositionLocalProvider(
        LocalChatMessageViewModel provides viewModel,
        LocalContactProvider provides contactProvider
    ) {
        // The screen is blurred while the message context menu is shown on top of it
        val blurModifier = modifier.blur(if (showContextMenu) 10.dp else 0.dp)
        // Not remembered, so a new lambda is built on every recomposition. The scroll to the first
        // item is launched right after sendMessage returns.
        val chatScreenActionHandler: (String) -> Unit = { text ->
            viewModel.sendMessage(chatId, text)
            coroutineScope.launch { scrollState.animateScrollToItem(0) }
        }
        // Keyed on the three callbacks, so the lambda keeps its identity across recompositions
        // until one of them changes.
        val onBubbleClick: (ChatMessage, Boolean) -> Unit = remember(selectedMessage, showFailedMsgPopup, onChatBubbleClick) {
            { message, failed ->
                if (failed) {
                    // The message is selected before the failed-message popup is requested.
                    selectedMessage(message)
                    showFailedMsgPopup(true)
                } else {
                    onChatBubbleClick(message)
                }
            }
        }
        val onMenuClick: (ChatMessage) -> Unit = remember(selectedMessage, setShowContextMenu) {
            { message ->
                selectedMessage(message)
                setShowContextMenu(true)
            }
        }
        // Positional arguments follow the named ones, so each must sit at its declared parameter
        // position.
        ChatMessagesScreen(
            modifier = blurModifier,
            state = chatScreenState,
            chatId = chatId,
            onBackPressed, onAppBarClick,
            chatScreenActionHandler, onBubbleClick, onMenuClick, onSelectContactProfile,
            onVideoButtonClick, onCallButtonClick, scrollState
        )
    }
}

@Composable
private fun ShowMessageItemContextMenu(
    reactionEmoji: List<String>,
    messageContextMenus: List<MenuItem>,
    onMenuSelect: (MenuItem) -> Unit = {},
    onDismiss: ()-> Unit
) {
    PopUpMenuDialog(
        onMenuSelect = onMenuSelect,
        onDismissRequest = onDismiss,
        startContent = {}, popUpMenuItemList = messageContextMenus
    )
}

@Composable
private fun ShowReactionEmojiPopUp(onSelect: (String?) -> Unit, onDismiss: () -> Unit) {
    EmojiBottomSheet(onEmojiSelect = onSelect, onDismiss = onDismiss)
}
