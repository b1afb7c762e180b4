/*
 * Chat message value that Moshi serialises, ordered by timestamp. Equality looks only at id and
 * timestamp, and hashCode at id alone, so equal messages always share a hash.
 */
package com.rensatia.inmeeting.chat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMessage(
    var id: String = "0",
    val timestamp: Long,
    val body: String,
    val sender: Sender,
    var sentBySelf: Boolean = false
) : Comparable<ChatMessage> {

    override fun compareTo(other: ChatMessage): Int {
        return (this.timestamp - other.timestamp).toInt()
    }

    override fun equals(other: Any?): Boolean {
        return other is ChatMessage
                && this.id == other.id
                && this.timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }
}
