/*
 * Pairs an integer status with a UserProfile that is read from the JSON key body.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(
        val status: Int,
        @Json(name = "body") val userProfile: UserProfile
)
