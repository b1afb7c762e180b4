/*
 * JSON model whose status falls back to "terminated" when omitted, in code or parsed JSON.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KickParticipantParams(val status: String = "terminated")
