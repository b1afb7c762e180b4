/*
 * Language code and display name pair, read through VendorLanguageResponseJsonAdapter.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VendorLanguageResponse(
    val code: String?,
    val name: String?
)
