/*
 * Holds one snapshot of a meeting's settings and state, read from JSON through a Moshi-generated
 * adapter.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi fills absent Boolean flags from their false defaults, but fails when any of the five
 * non-null Strings is missing; the recording info is read from the lowercase "recordinginfo" key.
 */
@JsonClass(generateAdapter = true)
data class LiveMeetingUpdate(
    val meetingId: String,
    val status: String,
    val title: String,
    val pinnedEndpointGuid: String,
    val meetingState: String,
    val audioMuteOnEntry: Boolean = false,
    val videoMuteOnEntry: Boolean = false,
    val isLargeMeeting: Boolean = false,
    val locked:Boolean=false,
    @Json(name = "recordinginfo") val recordingInfo: RecordingInfo? ,
    val allowModeratorScreenShare : Boolean=false,
    val allowParticipantsHijackScreenShare: Boolean=false,
    val allowParticipantsStartScreenShare : Boolean=false,
    val delayedMeetingEndTime:Long?,
    val playAudioAlerts : Boolean = false,
    val showBanners: Boolean = false,
    val moderatorLess: Boolean = false,
    val chatEnabled: Boolean = false,
    val interpretationInfo: InterpretationInfo? ,
    val whiteBoardingInfo: WhiteBoardingInfo?
)
