package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.components.composer.v2.PlayingAudioItem
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.messages.list.MessageItemContainer
import com.pelvatix.messaging.ui.messages.list.MessageViewType
import com.pelvatix.messaging.ui.messages.list.ScrollToListItem

/**
 * This is a high order function that provides the opportunity to override multiple parts of the screen to provide the most extensive customisation offered
 *
 * @param modifier maps to chat screen container modifier
 * @param chatScreenUiState state for composing this screen composable
 * @param scrollState scroll state for controlling scrolling of the messages, use this to perform scrolling if default option is not sufficient
 * @param loadingContent composable for loading state
 * @param emptyContent composable for Empty state if no message is available
 * @param onEndOfMessageList On end of scrolling messages, invoked to notify to load more older messages
 * @param scrollHelper composable to display at bottom right corner of the screen for scrolling to the bottom of the list of messages
 * @param unreadMsgSeparator composable to display unread message separator in the message list
 * @param msgContent Composable to display message item
 * @suppress Internal API
 */
@Composable
internal fun ChatMessageList(
    modifier: Modifier = Modifier, chatScreenUiState: ChatScreenUIState,
    scrollState: LazyListState,
    loadingContent: @Composable () -> Unit,
    emptyContent: @Composable () -> Unit,
    onEndOfMessageList: (() -> Unit)? = {},
    scrollHelper: @Composable (BoxScope.(LazyPagingItems<MessageViewType>) -> Unit),
    unreadMsgSeparator: @Composable (() -> Unit),
    msgContent: @Composable (MessageViewType) -> Unit
) {

    // Loading is checked before the state type, so a HasMessage state that reports loading still
    // shows loadingContent instead of its messages. Swapping the two checks would render the list
    // while loading is still reported.
    if (chatScreenUiState.isLoading) {
        loadingContent.invoke()
    } else if (chatScreenUiState is ChatScreenUIState.HasMessage) {
        // chatScreenUiState is smart-cast to HasMessage here, which is the type ChatMessages
        // needs. The caller's scroll state goes in as startScrollState, and scrollHelper is drawn
        // over the list with the paged items.
        ChatMessages(
            modifier = modifier,
            chatScreenState = chatScreenUiState,
            startScrollState = scrollState,
            onEndOfMessageList = onEndOfMessageList,
            scrollHelper = scrollHelper,
            unreadMsgSeparator = unreadMsgSeparator,
            msgContent = msgContent

        )
    } else {
        // Any state that is neither loading nor HasMessage lands here.
        emptyContent.invoke()
    }
}

/**
 * @param chatScreenState State of the chat screen composable to render the screen
 * @param selectedMsgId id of the selected message
 * @param scrollState scroll state for controlling scrolling of the messages
 * @param onAvatarSelect callback to notify user selected an avatar
 * @param onBackPressed callback to notify user navigating back
 * @param onSelectReaction callback to notify user selected a particular reaction
 * @param loadingContent composable for loading state
 * @param emptyContent composable for Empty state if no message is available
 * @param onEndOfMessageList On end of scrolling messages, invoked to notify to load more older messages
 * @param onItemClick callback to notify single click on message
 * @param onLongPress callback to notify long click on message
 * @param mediaItemPlayingState currently playing media item state
 * @param onPlayerStateChange callback to notify change in player state from the current state value
 * @param isSplashTimeOver to keep a track of time for the splash to compose
 * @param splashTimeOver callback to notify that splash time is over
 * @param scrollToItemContent composable used to scroll the list to the selected message
 * @param isSwipe whether swiping on message items is enabled
 * @param unreadMsgSeparator composable to display unread message separator in the message list
 * @param itemContent Composable to display customisable message item
 */

@Composable
public fun MessageList(
    modifier: Modifier = Modifier,
    chatScreenState: ChatScreenUIState.HasMessage,
    selectedMsgId: Long = chatScreenState.selectedMsgId,
    scrollState: LazyListState,
    onAvatarSelect: ((String) -> Unit)? = {},
    onBackPressed: (() -> Unit)? = {},
    onSelectReaction: ((String) -> Unit)? = {},
    loadingContent: @Composable () -> Unit = {},
    emptyContent: @Composable () -> Unit = {},
    onEndOfMessageList: (() -> Unit)? = {},
    onItemClick: ((ChatMessage) -> Unit)? = {},
    onLongPress: ((ChatMessage) -> Unit)? = {},
    mediaItemPlayingState: PlayingAudioItem,
    onPlayerStateChange: ((PlayingAudioItem) -> Unit)? = {},
    isSplashTimeOver: Boolean = false,
    splashTimeOver: ((Boolean) -> Unit)? = {},
    scrollToItemContent: @Composable (BoxScope.(LazyPagingItems<MessageViewType>) -> Unit) = { list ->
        ScrollToListItem(scope = this, messages = list, state = scrollState, selectId = selectedMsgId)
    },
    isSwipe: Boolean = false,
    unreadMsgSeparator: @Composable (() -> Unit) = {},
    itemContent: @Composable (MessageViewType) -> Unit = { item ->
        MessageItemContainer(
            msgItemModel = item,
            onAvatarSelect = onAvatarSelect,
            onSelectReaction = onSelectReaction,
            onItemClick = onItemClick,
            onLongPress = onLongPress,
            onBackPressed = onBackPressed,
            isSwipeEnable = isSwipe,
            onPlayerStateChange = onPlayerStateChange,
            selectedPlayerState = mediaItemPlayingState,
            selectedMsgId = selectedMsgId,
            isSplashTimeOver = isSplashTimeOver,
            splashTimeOver = splashTimeOver
        )
    }

) {

    // chatScreenState is typed HasMessage, so the list below renders either loadingContent or the
    // messages. The default scrollToItemContent and itemContent lambdas capture scrollState,
    // selectedMsgId, the click, reaction, player and splash callbacks, and isSwipe. If a caller
    // passes its own itemContent, those arguments have no effect unless the override uses them
    // itself. selectedMsgId defaults to the state's own selectedMsgId, and the same value drives
    // both scrolling and item selection.
    ChatMessageList(
        modifier = modifier,
        chatScreenUiState = chatScreenState,
        scrollState = scrollState,
        loadingContent = loadingContent,
        emptyContent = emptyContent,
        onEndOfMessageList = onEndOfMessageList,
        scrollHelper = scrollToItemContent,
        unreadMsgSeparator = unreadMsgSeparator,
        msgContent = itemContent
    )
}
