/*
 * Implements ProfileDao on an ObjectBox box of UserProfileEntity, returning the first match of a
 * property query.
 */
package com.pelvatix.messaging.core.dao

import com.pelvatix.messaging.core.entity.UserProfileEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity_

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.boxFor

class ProfileDaoImpl(boxStore: BoxStore) : ProfileDao {

    private val db: Box<UserProfileEntity> = boxStore.boxFor()

    override fun findByBJUserId(bjUserId: Long): UserProfileEntity? {
        return db.query(UserProfileEntity_.bjUserId.equal(bjUserId))
            .build().findFirst()
    }

    override fun findBySubscriberId(subscriberId: String): UserProfileEntity? {
        // The subscriber id is matched against the serverId property.
        return db.query(UserProfileEntity_.serverId.equal(subscriberId))
            .build().findFirst()
    }

    /**
     * Returns null without writing when no profile matches; otherwise it returns the same entity
     * after saving the new status.
     */
    override fun updateStatus(subscriberId: String, status: Int): UserProfileEntity? {
        val profile = findBySubscriberId(subscriberId)
        if (profile != null) {
            profile.status = status
            db.put(profile)
        }

        return profile
    }


}
