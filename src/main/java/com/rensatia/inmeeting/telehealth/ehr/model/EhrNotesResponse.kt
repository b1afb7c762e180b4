package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds the optional "message" text; a missing key leaves it null.
 */
@JsonClass(generateAdapter = true)
data class EhrNotesResponse(
    @Json(name = "message") val message: String? = null
)
