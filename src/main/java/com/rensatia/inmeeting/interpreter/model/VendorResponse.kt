/*
 * Vendor entry with optional name, logo and id strings.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VendorResponse(
    val name: String?,
    val logo: String?,
    val id: String?
)
