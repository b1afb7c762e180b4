/*
 * Immutable pairing of a member id, admin flag and UserProfile.
 */
package com.pelvatix.messaging.core.gc

import com.pelvatix.messaging.core.repo.UserProfile

data class GroupMember(val id: String, val isAdmin: Boolean,
                       val profile: UserProfile)
