/*
 * Read-only snapshot of a queued row, as returned by peek.
 */
package com.pelvatix.messaging.core.queue

import com.pelvatix.messaging.core.api.models.SendPayload

data class SendQueueItem(
    val id: Long,
    val referenceId: Long,
    val type: SendItemType,
    val data: SendPayload? = null
)
