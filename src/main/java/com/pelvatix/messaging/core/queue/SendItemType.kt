package com.pelvatix.messaging.core.queue

/**
 * Type of send queue items
 */
enum class SendItemType {
    /**
     * Only the event types listed in getPayload produce a payload; MESSAGE and TYPING are queued
     * with none.
     */
    MESSAGE,
    DELIVERY_ACK,
    MESSAGE_DELETE,
    PurgeMessageEvent,
    CONVERSATION_READ,
    CONVERSATION_DELETE,
    TYPING,
}
