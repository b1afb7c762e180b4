/*
 * Request body for a chat message, where msg and receiver default to null when omitted.
 */
package com.rensatia.events.chat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMessageRequest (
    val tag: String,
    val msg: String? = null,
    val sender: Sender,
    val receiver: Receiver? = null,
)
