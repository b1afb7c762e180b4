/*
 * Holds the composer's draft text, pending attachments and suggested contacts, all empty by
 * default.
 */
package com.pelvatix.messaging.ui.messages

import com.pelvatix.messaging.sdk.api.contact.IContact

data class MessageComposerState(
    val text: String = "",
    val attachments: List<Attachment> = emptyList(),
    val suggestedUsers: List<IContact> = emptyList()
)
