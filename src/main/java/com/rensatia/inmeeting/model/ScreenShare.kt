/*
 * Wraps one boolean setting, serialized under the key allowParticipantsStartScreenShare.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScreenShare(
    val allowParticipantsStartScreenShare: Boolean
)
