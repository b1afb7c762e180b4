/*
 * A composable function object that may draw a link image preview for one message. When the
 * preview is shown, a click on it opens the URL in a browser through ChatItemBubbleLinkBrowser.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext

import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel

internal class ChatItemBubbleLinkPreview(
    private val message: ChatMessage,
    private val viewModel: ChatMessagesViewModel,
    private val onLongPress: (ChatMessage) -> Unit,
    private val linkPreview: State<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both conditions must hold. Reading linkPreview.value during composition makes a change
        // to that State recompose this block.
        if (linkPreview.value && message.hasLinks) {
            val context = LocalContext.current
            LinkImagePreview(
                message = message,
                viewModel = viewModel,
                onItemClick = ChatItemBubbleLinkBrowser(context),
                onLongPress = onLongPress,
            )
        }
    }
}
