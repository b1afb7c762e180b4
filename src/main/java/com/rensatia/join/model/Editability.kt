/*
 * Carries thirteen nullable Boolean flags exchanged as JSON through EditabilityJsonAdapter; a flag
 * is null when its key was absent, so null must be handled apart from false.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
  data class Editability(
    val autoRecord : Boolean?,
    val videoBestFit: Boolean?,
    val enforceMeetingEncryption: Boolean?,
    val addParticipantPasscode: Boolean?,
    val enforceMeetingEncryptionAllowPSTN: Boolean?,
    val videoMuteParticipantsOnEntry: Boolean?,
    val disallowChat: Boolean?,
    val muteParticipantsOnEntry: Boolean?,
    val moderatorLess: Boolean?,
    val showAllAttendeesInMeetingInvite: Boolean?,
    val allowParticipantsStartScreenShare: Boolean?,
    val allowParticipantsHijackScreenShare: Boolean?,
    val waitingRoomEnabled: Boolean?
)
