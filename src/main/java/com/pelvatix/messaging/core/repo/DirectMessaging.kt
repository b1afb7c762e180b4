/*
 * Holds one conversation's id, type, timestamps, member profiles, optional creator and a restored
 * flag as a mutable record.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.core.common.ConversationType

data class DirectMessaging(
    val id: String,
    val type: ConversationType,
    var createdTime: Long,
    var updatedTime: Long,
    var members: List<UserProfile>,
    var creator: UserProfile? = null,
    var restored: Boolean
)
