/*
 * Mutable record of a direct conversation, its member set, timestamps and restore status.
 */
package com.pelvatix.messaging.core.gc

import com.pelvatix.messaging.core.restore.RestoreStatus

data class DirectConversation(var id: String, var members: MutableSet<String>,
                              var createdTime: Long, var updatedTime: Long,
                              var restore: RestoreStatus)
