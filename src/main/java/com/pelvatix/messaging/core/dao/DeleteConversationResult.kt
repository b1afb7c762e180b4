/*
 * Carries the outcome of deleting a conversation: its status, row id, optional sync data and
 * optional unread message ids.
 */
package com.pelvatix.messaging.core.dao

import com.pelvatix.messaging.core.queue.SyncData

data class DeleteConversationResult(
    val status: DeleteStatus,
    val rowId: Long,
    val syncData: SyncData? = null,
    val unReadMessageIds: List<Long>? = null
)
