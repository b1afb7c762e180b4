/*
 * A closed set of chat kinds, each carrying the wire string sent as the message type.
 */
package com.rensatia.events.chat

sealed class ChatMessageType(val type: String) {

    object EventChat : ChatMessageType("EVENT_CHAT")

    object BackStageChat : ChatMessageType("BACKSTAGE_CHAT")

    object PrivateChat : ChatMessageType("PRIVATE_CHAT")
}
