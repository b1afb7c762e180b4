/*
 * Wraps one boolean setting, serialized under the key allowParticipantsHijackScreenShare.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScreenHijack(
    val allowParticipantsHijackScreenShare: Boolean
)
