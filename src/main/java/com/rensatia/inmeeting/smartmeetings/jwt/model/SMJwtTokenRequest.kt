/*
 * Request body for the access-token call; both fields default to null.
 */
package com.rensatia.inmeeting.smartmeetings.jwt.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SMJwtTokenRequest(val grant: String? = null, val meeting: Meeting? = null)
