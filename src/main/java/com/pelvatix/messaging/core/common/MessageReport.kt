package com.pelvatix.messaging.core.common

/**
 * Message status report to update sender that the recipient has received the message
 */
enum class MessageReport {
    /**
     * Report kinds sent back to the sender; DELIVERY_FAILED marks a failed delivery.
     */
    SENT, DELIVERED, READ, DELIVERY_FAILED;
}
