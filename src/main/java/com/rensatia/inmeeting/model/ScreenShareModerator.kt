/*
 * Holds one boolean, allowModeratorScreenShare, mapped to JSON through Moshi.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScreenShareModerator(
    val allowModeratorScreenShare: Boolean
)
