/*
 * Immutable message draft holding a chat id, body text and attachments, which default to -1, empty
 * text and an empty list.
 */
package com.pelvatix.messaging.ui.messages

data class ComposeMessageState(
    val chatId: Long = -1,
    val body: String = "",
    val attachments: List<Attachment> = listOf()
)
