package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

/**
 * Every field is required; a missing or null one fails parsing.
 */
@JsonClass(generateAdapter = true)
data class UserFeatures
/**
 * User feature info
 *
 * @param name : Feature name
 * @param editable : feature editable by user
 * @param available : feature available for user
 */
constructor(
    var name: String,
    val editable: Boolean,
    val available: Boolean
)
