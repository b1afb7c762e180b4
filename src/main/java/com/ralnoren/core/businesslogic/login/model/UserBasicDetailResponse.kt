package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * User detail response carrying only the user and enterprise ids
 */
@JsonClass(generateAdapter = true)
data class UserBasicDetailResponse(
        @Json(name = "user") var userId: Long,
        @Json(name = "enterprise") val enterpriseId: Long?
)
