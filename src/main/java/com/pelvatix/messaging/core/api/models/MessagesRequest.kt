/*
 * Carries a batch of message requests as one required, non-null list.
 */
package com.pelvatix.messaging.core.api.models

data class MessagesRequest(
    var messages: List<MessageRequest>
)
