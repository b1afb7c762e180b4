/*
 * Wraps one chat message's text bubble as a composable function object. invoke() calls
 * ChatTextContent on the captured BoxScope and passes the message, its alignment and the click and
 * long-press callbacks through unchanged.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.pelvatix.messaging.sdk.repo.model.ChatMessage

/**
 * All six values are fixed at construction, so a different message or different handlers need a
 * new instance.
 */
internal class ChatItemBubbleContent(
    private val scope: BoxScope,
    private val message: ChatMessage,
    private val alignment: Alignment,
    private val onItemClick: (ChatMessage) -> Unit,
    private val onAvatarPress: (String) -> Unit,
    private val onLongPress: (ChatMessage) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Drawn inside the caller's BoxScope; onAvatarPress is passed on as the profile (mention) click
        // handler.
        scope.ChatTextContent(
            modifier = Modifier,
            message = message,
            alignment = alignment,
            onItemClick = onItemClick,
            onProfileClick = onAvatarPress,
            onLongPress = onLongPress,
        )
    }
}
