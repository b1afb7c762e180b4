/*
 * Holds a meeting's advanced option flags as a JSON model that Moshi reads and writes; nearly all
 * flags are nullable, so a key missing from the JSON reads as null.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills meetingAccessType, hasLiveInterpretation and
 * allowLiveTranscription with their defaults when their keys are absent, but fails if editability
 * is missing or null.
 */
@JsonClass(generateAdapter = true)
data class AdvancedMeetingOptions(

    val encryptionType: String?,
    val publishMeeting: Boolean?,
    val autoRecord:Boolean?,
    val videoBestFit: Boolean?,
    val editability: Editability,
    val disallowChat: Boolean?,
    val videoMuteParticipantsOnEntry: Boolean?,
    val muteParticipantsOnEntry: Boolean?,
    val moderatorLess: Boolean?,
    val allowStream: Boolean?,
    val showAllAttendeesInMeetingInvite: Boolean?,
    val teleVisitEnabled: Boolean?,
    val allowInterpreters: Boolean?,
    val pollsEnabled: Boolean?,
    val allowClosedCaptioning: Boolean?,
    val meetingAccessType:String="EVERYONE",
    val waitingRoomEnabled: Boolean?,
    val hasLiveInterpretation: Boolean = false,
    val allowLiveTranscription: Boolean = false
)
