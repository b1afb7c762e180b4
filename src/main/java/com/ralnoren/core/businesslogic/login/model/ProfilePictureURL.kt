/*
 * Wraps one optional URL string, which is null when absent from JSON.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfilePictureURL(
    val url: String? = null
)
