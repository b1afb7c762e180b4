/*
 * Carries the outcome of deleting one message; every field after status and rowId is optional, and
 * isUnread defaults to false rather than null.
 */
package com.pelvatix.messaging.core.dao

import com.pelvatix.messaging.core.queue.SyncData

data class DeleteMessageResult(
    val status: DeleteStatus,
    val rowId: Long,
    val isInbound: Boolean? = null,
    val queueData: SyncData? = null,
    val isUnread: Boolean? = false,
    val clientMsgId: String? = null
)
