/*
 * Declares profile lookups by user id or subscriber id, plus a status update keyed by subscriber
 * id.
 */
package com.pelvatix.messaging.core.dao

import com.pelvatix.messaging.core.entity.UserProfileEntity

interface ProfileDao {
    fun findByBJUserId(bjUserId: Long): UserProfileEntity?

    fun findBySubscriberId(subscriberId: String): UserProfileEntity?

    fun updateStatus(subscriberId: String, status: Int): UserProfileEntity?
}
