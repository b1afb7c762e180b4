/*
 * Pairs a message id with its content; both are required and non-null.
 */
package com.pelvatix.messaging.core.api.models

data class MessageRequest(
    var messageId: String,
    var content: String
)
