package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.runtime.MutableState
import com.pelvatix.messaging.ui.contact.ContactsViewModel
import com.pelvatix.messaging.ui.create.chat.CreateChatScreenViewModel

/**
 * clearSearch of the forward screen: after each pick the stale contact/chat search results are
 * cleared, so the next search starts from an empty list.
 */
internal class ContactSelectionCallback(
    private val viewModel: CreateChatScreenViewModel,
    private val contactViewModel: ContactsViewModel,
    private val selectedChatIdDelegate: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        contactViewModel.clearContactData()
        viewModel.clearSearchList()
    }
}
