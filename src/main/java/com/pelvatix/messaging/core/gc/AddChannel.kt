/*
 * Carries the data for adding a channel: identity, timestamps, admin and member sets, restore
 * status and creator, with optional description, avatar, background and event messages defaulting
 * to null.
 */
package com.pelvatix.messaging.core.gc

import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.repo.UserProfile
import com.pelvatix.messaging.core.restore.RestoreStatus

/**
 * Generated equals and hashCode cover every constructor property.
 */
data class AddChannel(
    var type: ConversationType,
    var serverId: String,
    var name: String,
    var createdTime: Long,
    var updatedTime: Long,
    var admin: MutableSet<UserProfile>,
    var members: MutableSet<UserProfile>,
    var restore: RestoreStatus,
    var creator: UserProfile,
    var description: String? = null,
    var localAvatarUri: String? = null,
    var avatarUrl: String? = null,
    var avatarUrlChecksum: Long? = null,
    var backgroundUrl: String? = null,
    var backgroundUrlChecksum: Long? = null,
    var eventMessages: MutableList<RestoreMessage>? = null
)
