/*
 * Throws an IllegalStateException whenever invoked, so no ContactsViewModel is ever returned from
 * it.
 */
package com.pelvatix.messaging.ui.create.chat

import com.pelvatix.messaging.ui.contact.ContactsViewModel

internal object CreateChatMissingViewModel : () -> ContactsViewModel {
    override fun invoke(): ContactsViewModel {
        error("Create chat screen viewModel not provided.")
    }
}
