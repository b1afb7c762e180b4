package com.pelvatix.messaging.ui.create.chat

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.pelvatix.messaging.sdk.api.contact.IContact

/**
 * Handles contact selection by either navigating to existing conversation or adding contact to selection
 *
 * @param viewModel The view model that manages the conversation state
 * @param selectedContacts The list of selected contacts to modify
 * @param showChatMessage Callback to show chat messages
 */
internal class ContactSelectionHandler(
    private val viewModel: CreateChatScreenViewModel,
    private val selectedContacts: SnapshotStateList<IContact>,
    private val showChatMessage: (Long) -> Unit,
) : suspend (IContact?) -> Unit {
    override suspend fun invoke(contact: IContact?) {
        // A null contact returns at once, with no conversation lookup and no change to the
        // selection.
        contact ?: return
        val chatId = viewModel.getOrCreateConversation(listOf(contact))?.id
        // With no conversation id, the contact joins the selection instead of opening a chat.
        when (chatId) {
            null -> selectedContacts.add(contact)
            else -> showChatMessage(chatId)
        }
    }
}
