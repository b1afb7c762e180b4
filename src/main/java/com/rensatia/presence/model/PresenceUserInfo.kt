/*
 * Groups a numeric user id with enterprise and device string identifiers.
 */
package com.rensatia.presence.model

data class PresenceUserInfo(
    val userId: Long,
    val enterpriseId: String,
    val deviceId: String
)
