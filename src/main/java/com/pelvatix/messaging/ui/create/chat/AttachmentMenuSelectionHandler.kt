package com.pelvatix.messaging.ui.create.chat

import androidx.compose.runtime.MutableState

import com.pelvatix.messaging.ui.model.AttachmentMenu
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import com.pelvatix.messaging.ui.model.toAttachmentPicker

/**
 * Handles attachment menu selection and triggers corresponding analytics events
 *
 * @param viewModel The view model that handles conversation context and analytics
 * @param attachmentPickerState The state that stores selected attachment type
 */
private class AttachmentMenuSelectionHandler(
    private val viewModel: CreateChatScreenViewModel,
    private val attachmentPickerState: MutableState<AttachmentSelectorType>,
) : (AttachmentMenu) -> Unit {
    override fun invoke(selectedMenu: AttachmentMenu) {
        attachmentPickerState.value = selectedMenu.toAttachmentPicker()
        // Reads the state back after writing it, so analytics reports the picker type just mapped
        // from the menu.
        sendAnalyticsEvent(attachmentPickerState.value, viewModel)
    }
}
