package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

/**
 * A class to represent a user that is provisioned.
 *
 * @property userId The user ID
 * @property status The status of the user.
 * @property enabled `true` if the user is enabled, `false` otherwise.
 * @property provisionedId The provisioned ID of the user.
 */
@JsonClass(generateAdapter = true)
data class ProvisionedUser(
    val userId: Long,
    val status: String,
    val enabled: Boolean = false,
    val provisionedId: String,
)
