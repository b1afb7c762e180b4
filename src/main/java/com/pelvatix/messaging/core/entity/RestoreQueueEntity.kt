/*
 * ObjectBox entity for a queued restore job: an action stored by ordinal, a server id, a priority,
 * a retry count, and an optional count and last message time.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.restore.RestoreAction
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class RestoreQueueEntity(
    @Id var id: Long = 0L,
    @Convert(converter = RestoreActionConverter::class, dbType = Int::class)
    var action: RestoreAction,
    var serverId: String,
    var priority: Long = 0L,
    var retryCount: Int = 0,
    var count: Int? = null,
    var lastMsgTime: Long? = null
) {
    /**
     * No-argument constructor that sets id 0, action LAZY and an empty serverId, leaving the other
     * fields at their defaults.
     */
    constructor() : this(0L, RestoreAction.LAZY, "")
}
