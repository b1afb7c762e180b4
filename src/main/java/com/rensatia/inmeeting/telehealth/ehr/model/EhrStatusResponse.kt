package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Four optional strings read from a status reply; any key missing from the JSON leaves that
 * property null.
 */
@JsonClass(generateAdapter = true)
data class EhrStatusResponse(
    @Json(name = "mediaRequestId") val mediaRequestId: String? = null,
    @Json(name = "mediaUrl") val mediaUrl: String? = null,
    @Json(name = "statusMessage") val statusMessage: String? = null,
    @Json(name = "status") val status: String? = null
)
