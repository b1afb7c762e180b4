/*
 * Opens the attachment bottom sheet inside a coroutine and then logs an analytics event with
 * selector type NONE for the chat currently shown on the screen.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.material.ModalBottomSheetState
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class ChatMessagesScreenLambda33(
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val viewModel: ChatMessagesViewModel,
    private val chatScreenState: ChatScreenUIState
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        scope.launch {
            bottomSheetState.show()
            // Requires the screen state to be HasMessage, because the chat is read from it; the
            // event is sent only after the suspending show() call returns.
            viewModel.sendAnalyticsEvent(AttachmentSelectorType.NONE, (chatScreenState as ChatScreenUIState.HasMessage).selectedChat)
        }
    }
}
