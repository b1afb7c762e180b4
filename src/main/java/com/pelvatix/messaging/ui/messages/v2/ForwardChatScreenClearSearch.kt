/*
 * Resets the forward screen's selection and search by setting the selected chat id back to 0,
 * clearing the chat-creation search list and rerunning contact search with an empty query.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.runtime.MutableState

import com.pelvatix.messaging.ui.contact.ContactsViewModel
import com.pelvatix.messaging.ui.create.chat.CreateChatScreenViewModel

internal fun ForwardChatScreenClearSearch(
    viewModel: CreateChatScreenViewModel,
    contactViewModel: ContactsViewModel,
    selectedChatId: MutableState<Long>
) {
    selectedChatId.value = 0L
    viewModel.clearSearchList()
    contactViewModel.searchContactAndChats("", false)
}
