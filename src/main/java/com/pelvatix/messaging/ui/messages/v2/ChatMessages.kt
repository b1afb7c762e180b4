package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.pelvatix.messaging.ui.chat.ScrollToLoadMore
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.messages.list.ChatMessageItem
import com.pelvatix.messaging.ui.messages.list.DateItem
import com.pelvatix.messaging.ui.messages.list.MessageViewType
import com.pelvatix.messaging.ui.messages.list.ScrollToListItem

/**
 * The paged message list of the chat held by [LocalChatMessageViewModel]. Newest messages sit at
 * the bottom (reverse layout, the pager delivers newest first); the unread separator goes above
 * the first unread message, and reaching the oldest loaded message asks for older ones.
 */
@Composable
internal fun ChatMessages(
    modifier: Modifier = Modifier,
    chatScreenState: ChatScreenUIState.HasMessage,
    startScrollState: LazyListState,
    onEndOfMessageList: (() -> Unit)?,
    scrollHelper: @Composable (BoxScope.(LazyPagingItems<MessageViewType>) -> Unit),
    unreadMsgSeparator: @Composable (() -> Unit),
    msgContent: @Composable (MessageViewType) -> Unit
) {
    val viewModel = LocalChatMessageViewModel.current
    val messages = viewModel.getMessageListPagerItems().collectAsLazyPagingItems()
    // A reload keeps the list on its old first row, so the list moves to a new message once the
    // reloaded list holds it: after a send (scrollPagerToBottom) to the newest when it is the user's
    // own; an inbound one the view model names (fireScrollOnNewMessage) through ScrollToListItem below,
    // while it is the newest: at the first change after the chat opens (as the user's own send) the
    // view model names the last message unread since before, and moving to it would hide the newer.
    val newest = (if (messages.itemCount > 0) messages.peek(0) else null) as? ChatMessageItem
    LaunchedEffect(newest?.msgId) {
        if (viewModel.shouldScrollToBottom && newest?.chatMessage?.inbound == false) {
            viewModel.resetScrollToBottomState()
            startScrollState.scrollToItem(0)
        }
    }
    Box(modifier = modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = startScrollState,
            reverseLayout = true
        ) {
            items(
                count = messages.itemCount,
                key = { index ->
                    when (val item = messages.peek(index)) {
                        is DateItem -> "date-${item.msgId}-${item.time}"
                        is ChatMessageItem -> item.msgId
                        null -> "placeholder-$index"
                    }
                }
            ) { index ->
                val item = messages[index] ?: return@items
                if (item is ChatMessageItem && item.msgId == chatScreenState.firstUnreadMessageId) {
                    unreadMsgSeparator()
                }
                msgContent(item)
            }
            if (chatScreenState.loadMore) {
                item { LoadingMoreContent() }
            }
        }
        ScrollToLoadMore(startScrollState) { onEndOfMessageList?.invoke() }
        scrollHelper(messages)
        val named = viewModel.fireScrollOnNewMessage.value
        ScrollToListItem(this, messages, startScrollState, if (named == newest?.msgId) named else -1)
    }
}
