/*
 * Holds one live meeting's state as decoded from JSON: endpoint counts, mute-on-entry and
 * hard-mute settings, lock, chat, recording and content-sharing flags, the web join URL, and
 * optional recording and stream details.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills pinnedEndpointGuid and title from their defaults when the JSON
 * lacks them, and rejects missing non-null fields.
 */
@JsonClass(generateAdapter = true)
data class LiveMeetingInfo(
    val audioEndpointCount: Int,
    val audioHardMuteOnEntry: Boolean?,
    val audioMuteOnEntry: Boolean,
    val bridged: Boolean,
    val chatEnabled: Boolean,
    val inactiveMeetingStatus: Boolean,
    val isContentSharingActive: Boolean,
    val isLargeMeeting: Boolean,
    val locked: Boolean,
    val meetingGuid: String?,
    val meetingId: String?,
    val meetingMarkedForDelayedTermination: Boolean,
    val meetingState: String,
    val moderatorLess: Boolean,
    val participantWebJoinURL: String,
    val pinnedEndpointGuid: String = "00000000-0000-0000-0000-000000000000",
    val recordingEnabled: Boolean,
    val recordinginfo: Recordinginfo?,
    val status: String,
    val smStreams: List<FacebookLiveInfo>?,
    val title: String = "RalnoRen Meeting",
    val videoEndpointCount: Int,
    val videoHardMuteOnEntry: Boolean?,
    val videoMuteOnEntry: Boolean
)
