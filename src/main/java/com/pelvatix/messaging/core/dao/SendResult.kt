/*
 * Data class grouping a send's conversation, count, last message time, group, message ids and
 * recipients.
 */
package com.pelvatix.messaging.core.dao

data class SendResult(
    val conversationId: Long,
    val count: Long,
    val lastMessageTime: Long,
    val groupId: String,
    val messageIds: List<Long>,
    val recipients: List<String>
)
