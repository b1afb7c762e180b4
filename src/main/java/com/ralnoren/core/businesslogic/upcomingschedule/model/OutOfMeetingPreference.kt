/*
 * Holds two non-null flags, one for audio and one for video. OutOfMeetingPreferenceJsonAdapter
 * reads and writes it.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutOfMeetingPreference(
    val isAudioEnabled: Boolean,
    val isVideoEnabled: Boolean
)
