/*
 * Holds one conversation's state: id and type are fixed, while the server id, times, counters,
 * restore status and display fields can change.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.restore.RestoreStatus

data class Conversation(
    val id: Long,
    val type: ConversationType,
    var serverId: String,
    var createdTime: Long,
    var updatedTime: Long,
    var time: Long = 0,
    var unread: Long = 0,
    var mute: Boolean = false,
    var restored: RestoreStatus = RestoreStatus.UNKNOWN,
    var name: String? = null,
    var avatarUrl: String? = null,
    var snippet: String? = null,
    var description: String? = null,
    var notificationType: Int? = null,
) {
    /**
     * These fields are declared in the body, so equals, hashCode, toString and copy ignore them.
     */
    var admins: List<UserProfile>? = null
    var creator: UserProfile? = null
    /**
     * Reading members before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var members: List<UserProfile>

}
