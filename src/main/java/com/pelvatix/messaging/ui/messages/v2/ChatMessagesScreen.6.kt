package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.typing.TypingEvent
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.components.composer.v2.MediaPlayerState
import com.pelvatix.messaging.ui.components.composer.v2.PlayingAudioItem
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.messages.typing.TypingIndicator
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import kotlin.math.roundToInt

/**
 * Has no default, so reading it without a provider throws.
 */
val LocalChatMessageViewModel: ProvidableCompositionLocal<ChatMessagesViewModel> =
    compositionLocalOf { error("No ChatMessagesViewModel provided") }

@Composable
private fun ColumnScope.SwappableMessageList(
    chatScreenState: ChatScreenUIState.HasMessage,
    scrollState: LazyListState = rememberLazyListState(),
    onAvatarPress: (senderFederatedId: String) -> Unit = {},
    onItemClick: (message: ChatMessage) -> Unit = {},
    onBackPressed: () -> Unit = {},
    onLongPress: (message: ChatMessage) -> Unit = {},
) {
    val chatViewModel = LocalChatMessageViewModel.current
    val swappableState = rememberSwipeableState(initialValue = 0)
    val isSwipe = remember {
        mutableStateOf(false)
    }
    val (showBottomSheet, onShowBottomSheet) = remember { mutableStateOf(false) }

    // Starts as null, so no indicator shows until the first event arrives.
    val typingEvent: TypingEvent? by chatViewModel.subscribeTypingEvent().collectAsState(initial = null)
    // Starts at id -1 in STOPPED state, before any item reports playback.
    val mediaItemPlayingState = remember {
        mutableStateOf(
            PlayingAudioItem(
                id = -1L,
                state = MediaPlayerState.STOPPED
            )
        )
    }
    // Anchors are in pixels: resting at 0 maps to state 0 and a 50px left drag settles at state
    // -1.
    Box(
        modifier = Modifier
            .swipeable(
                state = swappableState,
                anchors = mapOf(0f to 0, -50f to -1),
                orientation = Orientation.Horizontal
            )
            .offset {
                // A leftward drag beyond 10px marks the list as swiped
                isSwipe.value = swappableState.offset.value.roundToInt() < -10
                // Shifts the list by the rounded drag offset, e.g. -37.6 becomes 38px left.
                IntOffset(swappableState.offset.value.roundToInt(), 0)
            }
            .weight(1f)
    ) {
        MessageList(
            Modifier
                .padding(horizontal = VZMClassicTheme.dimens.common_padding, vertical = 0.dp),
            content = chatScreenState,
            listState = scrollState,
            onAvatarPress = onAvatarPress,
            onBackPressed = onBackPressed,
            onLoadMoreMessage = { chatViewModel.loadMoreMessages() },
            onTapMessage = onItemClick,
            onLongPressMessage = onLongPress,
            playingItem = mediaItemPlayingState.value,
            onPlayingChange = {
                mediaItemPlayingState.value.copy(id = it.id, state = it.state).apply {
                    // The copy keeps the other fields of the current item and replaces only id and
                    // state.
                    mediaItemPlayingState.value = this
                }
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("ChatAudioItem , selectedMediaId: ${mediaItemPlayingState.value.id}")
                }
            },
            showBottomSheet = showBottomSheet,
            onShowBottomSheet = onShowBottomSheet,
            isSwipe = isSwipe.value
        )
    }

    typingEvent?.let {
        // Events for other chats are ignored; the indicator needs typing to be true (null counts
        // as not typing) and at least one typer.
        if (it.chatId == chatScreenState.selectedChat.id) {
            if (it.typing == true) if (it.typers.isNotEmpty()) TypingIndicator(
                event = it,
            )
        }
    }
}

/**
 * Only the last attachment decides the type: video, image or audio gives "media", any other
 * attachment gives "file", and a null or empty attachment list gives "text".
 */
fun ChatMessage.getMsgType(): String {
    val msgType = attachment?.lastOrNull()?.let {
        if (it.isVideo || it.isImage || it.isAudio) "media"
        else "file"
    } ?: "text"
    return msgType
}
