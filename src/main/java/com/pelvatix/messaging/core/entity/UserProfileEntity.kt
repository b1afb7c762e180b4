/*
 * Persists a user profile in ObjectBox; serverId is unique across stored profiles, while the names
 * and status are optional.
 */
package com.pelvatix.messaging.core.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique

@Entity
data class UserProfileEntity(
    @Id var id: Long = 0,
    @Unique var serverId: String,
    var bjUserId: Long,
    var firstName: String? = null,
    var lastName: String? = null,
    var status: Int? = null
) {
    constructor() : this(0, "", 0L)
}
