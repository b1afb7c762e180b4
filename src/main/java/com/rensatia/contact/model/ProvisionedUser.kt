/*
 * Holds userId and status, which are required, plus enabled and provisionedId, which default to
 * false and null.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProvisionedUser(
    val userId: Long,
    val status: String,
    val enabled: Boolean = false,
    val provisionedId: String? = null,
)
