package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

/**
 * deserialized data holder for security profile data
 */
@JsonClass(generateAdapter = true)
data class SecurityProfileResponse(val authenticationType: String, val enterpriseId: String?)
