/*
 * Holds a batch of MessageRequest entries, the same shape that MessagesRequest uses.
 */
package com.pelvatix.messaging.core.api.models

data class MessagesResponse(
    var messages: List<MessageRequest>
)
