/*
 * JSON body carrying optional note text, which defaults to null.
 */
package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EhrNotesRequest(
    @Json(name = "notes") val notes: String? = null,
)
