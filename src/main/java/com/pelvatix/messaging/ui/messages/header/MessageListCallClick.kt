/*
 * Turns a callback that takes contacts into a zero-argument handler; each invocation passes the
 * held chat's members list to that callback.
 */
package com.pelvatix.messaging.ui.messages.header

import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat

internal class MessageListCallClick(private val onCallIconPressed: (contacts: List<IContact>) -> Unit,
                                    private val chat: Chat) : () -> Unit {
    override fun invoke() {
        onCallIconPressed(chat.members)
    }
}
