/*
 * Carries the data for adding a direct conversation: type, server id, member set, creation and
 * update times, and restore status, all required.
 */
package com.pelvatix.messaging.core.gc

import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.repo.UserProfile
import com.pelvatix.messaging.core.restore.RestoreStatus

data class AddDirectConversation(
    var type: ConversationType,
    var serverId: String,
    var members: MutableSet<UserProfile>,
    var createdTime: Long,
    var updatedTime: Long,
    var restore: RestoreStatus
)
