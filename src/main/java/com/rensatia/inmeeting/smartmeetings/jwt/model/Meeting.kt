/*
 * The four meeting identifiers sent in a token request, all non-null.
 */
package com.rensatia.inmeeting.smartmeetings.jwt.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meeting(
    val endpointGuid: String,
    val guid: String,
    val id: String,
    val token: String,
)
