/*
 * JSON body with an optional file name and URL, both defaulting to null.
 */
package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EhrMediaRequest(
    @Json(name = "fileName") val fileName: String? = null,
    @Json(name = "fileUrl") val fileUrl: String? = null,
)
