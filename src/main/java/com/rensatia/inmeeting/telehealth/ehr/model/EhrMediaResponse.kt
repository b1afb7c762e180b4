/*
 * Response item pairing an optional media request id with an optional media URL.
 */
package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EhrMediaResponse(
    @Json(name = "mediaRequestId") val mediaRequestId: String? = null,
    @Json(name = "mediaUrl") val mediaUrl: String? = null,
)
