/*
 * Identifies a user by two ids, with names and status possibly null.
 */
package com.pelvatix.messaging.core.repo

data class UserProfile(
    val subscriberId: String,
    val bjUserId: Long,
    var firstName: String? = null,
    var lastName: String? = null,
    var status: Int? = null
)
