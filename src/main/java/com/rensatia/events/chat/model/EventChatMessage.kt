package com.rensatia.events.chat.model

import com.rensatia.inmeeting.chat.model.ChatMessage
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventChatMessage(
    val body: String,
    val sender: Sender,
    var privateChat: Boolean = false,
    val chatType: String?,
    val receiver: Receiver?,
    val id: String,
    val timestamp: Long
) : Comparable<ChatMessage> {
    /**
     * Orders by timestamp, earlier first. The Long timestamps are compared directly.
     */
    override fun compareTo(other: ChatMessage): Int = timestamp.compareTo(other.timestamp)

    override fun equals(other: Any?): Boolean {
        // Only a ChatMessage or EventChatMessage with the same id and timestamp is equal; any
        // other type is not.
        return if (other is ChatMessage) id == other.id && timestamp == other.timestamp
        else if (other is EventChatMessage) id == other.id && timestamp == other.timestamp
        else false
    }

    /**
     * Hashing by id alone stays consistent with equals, since equal objects share an id.
     */
    override fun hashCode(): Int = id.hashCode()
}
