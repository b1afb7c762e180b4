/*
 * Handles a pick from the attachment menu by mapping the menu entry to a selector type and storing
 * it in the shared state. It then reports that selection to analytics when the screen has a chat.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.runtime.MutableState
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.model.AttachmentMenu
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import com.pelvatix.messaging.ui.model.toAttachmentPicker
import kotlin.jvm.internal.Lambda

internal class ChatMessagesScreenLambda32(
    private val chatScreenState: ChatScreenUIState,
    private val viewModel: ChatMessagesViewModel,
    private val attachmentSelectorType: MutableState<AttachmentSelectorType>
) : Lambda<Unit>(1), Function1<AttachmentMenu, Unit> {
    override fun invoke(it: AttachmentMenu) {
        attachmentSelectorType.value = it.toAttachmentPicker()
        // The selected chat exists only on the HasMessage state, so in any other state the
        // selection is still stored but no analytics event is sent.
        if (chatScreenState is ChatScreenUIState.HasMessage) {
            viewModel.sendAnalyticsEvent(
                attachmentSelectorType.value,
                chatScreenState.selectedChat
            )
        }
    }
}
