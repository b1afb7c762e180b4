/*
 * A mutable data class for one channel update where only serverId and groupUpdatedTime are
 * required and every other field defaults to null.
 */
package com.pelvatix.messaging.core.gc

import com.pelvatix.messaging.core.repo.UserProfile

/**
 * Added members are full UserProfile objects but removed members are plain strings, and each
 * remote URL has its own Long checksum.
 */
data class UpdateChannel(
        var serverId: String, var groupUpdatedTime: Long, var name: String? = null,
        var description: String? = null,
        var localAvatarUri: String? = null,
        var avatarUrl: String? = null,
        var avatarUrlChecksum: Long? = null,
        var backgroundUrl: String? = null,
        var backgroundUrlChecksum: Long? = null,
        var eventMessages: List<RestoreMessage>? = null,
        var membersAdded: List<UserProfile>? = null,
        var membersRemoved: List<String>? = null)
