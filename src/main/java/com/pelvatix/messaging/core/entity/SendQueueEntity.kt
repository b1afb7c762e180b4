/*
 * ObjectBox entity for an outgoing send-queue item: a reference id, a SendItemType stored by
 * ordinal, a priority, a retry count, a SendPayload stored as JSON text, and an optional client
 * message id.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.api.models.SendPayload
import com.pelvatix.messaging.core.queue.SendItemType
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class SendQueueEntity(
    @Id var id: Long,
    var referenceId: Long,
    @Convert(converter = SendItemTypeConverter::class, dbType = Int::class)
    var type: SendItemType,
    var priority: Int = 0,
    var retryCount: Int = 0,
    @Convert(converter = SendPayloadConverter::class, dbType = String::class)
    var data: SendPayload? = null,
    var clientMsgId: String? = null
)
