/*
 * Callable object passed as the recipient search callback. It forwards the typed text to
 * searchContactAndChats, with a flag that is true only while no contact has been selected yet.
 */
package com.pelvatix.messaging.ui.create.chat

import com.pelvatix.messaging.ui.contact.ContactsViewModel

/**
 * Searches contacts and chats for the typed recipient text.
 */
internal class ContactSearchLambda(
    private val contactViewModel: ContactsViewModel,
    private val selectedContacts: androidx.compose.runtime.snapshots.SnapshotStateList<com.pelvatix.messaging.sdk.api.contact.IContact>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // selectedContacts is read on each call, so the flag matches the selection at the moment
        // of typing, not when this object was built.
        contactViewModel.searchContactAndChats(it, selectedContacts.isEmpty())
    }
}
