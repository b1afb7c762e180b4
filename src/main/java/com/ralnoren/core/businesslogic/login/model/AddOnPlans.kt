/*
 * Holds one add-on plan; any of its three fields may be null.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddOnPlans(
    val planId: Int?,
    val planName: String?,
    val status: String?
)
