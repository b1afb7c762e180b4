/*
 * Pair of flags for whether audio and video are enabled.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinPreferences (val isAudioEnabled: Boolean, val isVideoEnabled: Boolean)
