/*
 * Renders a paged chat list in Compose and chooses between a progress bar, an empty-state view and
 * the list, based on the view model's UI state and the current paging snapshot. ChatList collects
 * the paged flow and creates one lazy list state that it hands to ChatListContent, so the list and
 * the scroll helpers share the same position. One effect refreshes the paging data on each
 * conversation change from the view model. It then scrolls back to the top only when the first
 * item was visible before the refresh. A second effect scrolls to the top whenever the UI state's
 * scrollToTop flag is set.
 */
package com.pelvatix.messaging.ui.chat

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.items

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.messages.list.EmptyChatView
import com.pelvatix.messaging.ui.util.ProgressBar

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Delay in milliseconds before scrolling to the top. The conversation-change handler waits four
 * times this, 400 ms, to give the refreshed page time to arrive.
 */
const val CHANNEL_FILTER_REFRESH_DELAY = 100L

@Composable
fun ChatList(
    modifier: Modifier = Modifier,
    viewModel: ChatViewModel,
    onSelection: (Chat) -> Unit,
    onLongPress: (Chat) -> Unit = {},
    onUpdateChat: () -> Unit = {},
) {
    val data = viewModel.allConversationDataFlow.collectAsLazyPagingItems()
    val scrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val state = viewModel.channelUiState.collectAsState()
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            // collectLatest cancels the handling of an earlier change when a newer id arrives,
            // including any pending delayed scroll.
            viewModel.collectConversationEntityChange.collectLatest { updatedConversationId ->
                val firstVisibleItemIndex = if (data.itemSnapshotList.isNotEmpty()) {
                    scrollState.firstVisibleItemIndex
                } else {
                    -1
                }
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("ui.chat.update conversation list first index $firstVisibleItemIndex")
                }
                data.refresh()
                // Keep the list at the top when it was already showing the first item.
                if (data.itemSnapshotList.isNotEmpty() && firstVisibleItemIndex == 0) {
                    scrollToItem(CHANNEL_FILTER_REFRESH_DELAY * 4, scrollState)
                }
                onUpdateChat()
            }
        }
    }
    val scrollToTop = state.value.scrollToTop
    // The effect restarts whenever the scrollToTop holder changes, and it scrolls only while its
    // value is true.
    LaunchedEffect(scrollToTop) {
        if (state.value.scrollToTop.value) {
            scrollToItem(CHANNEL_FILTER_REFRESH_DELAY, scrollState)
        }
    }
    val coverModifier = Modifier.fillMaxSize()
    if (state.value.loading) {
        ProgressBar(
            Modifier.fillMaxWidth()
        )
    } else if (data.itemSnapshotList.isEmpty()) {
        // A refresh or an append that is still loading shows the loading text instead of the
        // no-messages text, so the user does not briefly see an empty state.
        val isLoading = data.loadState.refresh is LoadState.Loading
                || data.loadState.append is LoadState.Loading
        // The styled hint subtitle appears only in the no-messages case, and loading gets an empty
        // subtitle.
        val (message, message2) = if (!isLoading) {
            // Show "No Messages"
            stringResource(R.string.vzm_no_messages) to buildAnnotatedString()
        } else {
            // Show "Loading Messages"
            stringResource(R.string.vzm_loading_messages) to AnnotatedString("")
        }

        EmptyChatView(modifier = coverModifier, title = message, subTitle = message2)
    } else {
        ChatListContent(modifier = modifier, data = data, scrollState = scrollState, viewModel = viewModel, onSelection = onSelection, onLongPress = onLongPress)
    }
}

@Composable
private fun ChatListContent(
    modifier: Modifier,
    data: LazyPagingItems<Chat>,
    scrollState: LazyListState = rememberLazyListState(),
    viewModel: ChatViewModel,
    onSelection: (Chat) -> Unit,
    onLongPress: (Chat) -> Unit
) {
    // Starts as null until the first typing event arrives. The same latest event is passed to
    // every row.
    val result = viewModel.subscribeTypingEvent.collectAsState(initial = null)
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.debug("ui.chat.list:typing user state ${result.value}")
    }
    LazyColumn(
        modifier = modifier,
        state = scrollState,
    ) {
        items(
            items = data,
            key = { conv -> conv.id },
        ) { conv ->
            if (conv != null) {
                ConversationListItem(
                    conversation = conv,
                    typingEvent = result.value,
                    onSelectConversation = {
                        viewModel.updateActiveConversation(it)
                        onSelection(it)
                    },
                    onLongPress = onLongPress
                )
            }
        }
    }

    ScrollToLoadMore(listState = scrollState, onLoadMore = {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("ChatsScreen", "Load more channel")
        }
    })

}

@Composable
private fun buildAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.onSurface
            )
        ) {
            append(stringResource(R.string.vzm_tap))
        }
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.primary
            )
        ) {
            append(stringResource(R.string.vzm_plus_symbol))
        }
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.onSurface
            )
        ) {
            append(stringResource(R.string.vzm_create_message_description))
        }
    }
}
/**
 * Waits first, then gives up if the user is scrolling so it does not fight a fling. Otherwise it
 * jumps to index 0 without animation.
 */
private suspend fun scrollToItem(delay: Long, lazyListState: LazyListState) {
    delay(delay)
    if (lazyListState.isScrollInProgress) {
        return
    }
    lazyListState.scrollToItem(0)
}
