package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.components.composer.v2.PlayingAudioItem
import com.pelvatix.messaging.ui.util.EventDataHandler.getEventMessageText

/**
 * Draws one entry of the message list: a date header for a DateItem, the event row for an event
 * message, the message bubble for another ChatMessageItem with the neighbour data the separator
 * pass stored on it.
 */
@Composable
fun MessageItemContainer(
    msgItemModel: MessageViewType,
    onAvatarSelect: ((String) -> Unit)?,
    onSelectReaction: ((String) -> Unit)?,
    onItemClick: ((ChatMessage) -> Unit)?,
    onLongPress: ((ChatMessage) -> Unit)?,
    onBackPressed: (() -> Unit)?,
    isSwipeEnable: Boolean,
    onPlayerStateChange: ((PlayingAudioItem) -> Unit)?,
    selectedPlayerState: PlayingAudioItem,
    selectedMsgId: Long,
    isSplashTimeOver: Boolean,
    splashTimeOver: ((Boolean) -> Unit)?,
) {
    when (msgItemModel) {
        is DateItem -> messageItemContainerLambda2(msgItemModel)
        // An event (channel created, members added, left...) is the centred event row with its text.
        is ChatMessageItem -> if (msgItemModel.chatMessage.type.isEventMessage()) {
            ChatEventItem(
                msgItemModel.chatMessage.getEventMessageText(LocalContext.current),
                Modifier.fillMaxWidth().padding(vertical = 8.dp)
            )
        } else {
            val msg = msgItemModel.chatMessage
            MessageItem(
                msg = msg,
                // The oldest loaded message has no neighbour: sender 0 never matches, so it gets
                // the full header.
                lastMsgSender = msgItemModel.lastMsgSender ?: 0L,
                lastMsgTime = msgItemModel.lastMsgTime ?: 0L,
                lastMsgType = msgItemModel.lastMsgType ?: msg.type,
                showMsgStatus = msgItemModel.showStatus,
                onAvatarSelect = { onAvatarSelect?.invoke(it) },
                onBackPressed = { onBackPressed?.invoke() },
                onSelectReaction = { onSelectReaction?.invoke(it) },
                onItemClick = { onItemClick?.invoke(it) },
                onLongPress = { onLongPress?.invoke(it) },
                onPlayerStateChange = { onPlayerStateChange?.invoke(it) },
                mediaItemPlayingState = selectedPlayerState,
                isSwipe = isSwipeEnable,
                selectedMsgId = selectedMsgId,
                isSplashTimeOver = isSplashTimeOver,
                splashTimeOver = { splashTimeOver?.invoke(it) },
            )
        }
    }
}

/**
 * Centres the date header content across the list width.
 */
@Composable
fun DateSeparator(date: DateItem, content: @Composable (DateItem) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        content(date)
    }
}

/**
 * Scrolls the list to the message with id selectId once it is loaded; ids of 0 or below select
 * nothing. Each selection is scrolled to once.
 */
@Composable
fun ScrollToListItem(
    scope: BoxScope,
    messages: LazyPagingItems<MessageViewType>,
    state: LazyListState,
    selectId: Long,
) {
    if (selectId <= 0) return
    val index = (0 until messages.itemCount).firstOrNull {
        val item = messages.peek(it)
        item is ChatMessageItem && item.msgId == selectId
    } ?: -1
    LaunchedEffect(selectId, index >= 0) {
        if (index >= 0) state.scrollToItem(index)
    }
}
