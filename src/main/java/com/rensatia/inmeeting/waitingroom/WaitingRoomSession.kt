/*
 * Turns a WaitingRoomInfo and join information into the flat values a waiting room screen reads.
 * Properties with initializers copy their value once at construction, while those with getters
 * read through waitingRoomInfo on every access. Message, telehealth and feature lookups each build
 * a new WaitingRoomAttributes or WaitingRoomFeatures and apply one of its functions to
 * waitingRoomInfo, so no result is cached.
 */
package com.rensatia.inmeeting.waitingroom

import com.rensatia.di.waitingroom.WaitingRoomAttributes
import com.rensatia.di.waitingroom.WaitingRoomFeatures
import com.rensatia.join.JoinInformation
import com.rensatia.join.model.TeleHealthWaitingRoomResponse
import com.rensatia.waitingroom.participant.model.CustomMeetingProperties
import com.rensatia.waitingroom.participant.model.WaitingRoomInfo

class WaitingRoomSession(
    private val waitingRoomInfo: WaitingRoomInfo,
    joinInformation: JoinInformation,
) {

    val meetingId: String = waitingRoomInfo.oauthInfo.scope.waitingRoom.meetingNumericId

    // The join information title wins; the live meeting title is the fallback
    val meetingTitle: String =
        joinInformation.meetingTitle ?: waitingRoomInfo.meetingInfo.liveMeetingInfo.title

    val isPersonalMeeting: Boolean = waitingRoomInfo.meetingInfo.isPersonalMeeting

    val moderatorLess: Boolean = waitingRoomInfo.meetingInfo.liveMeetingInfo.moderatorLess

    val startTime: Long? = waitingRoomInfo.meetingInfo.scheduledMeetingInfo.start

    /**
     * This is a getter, so each read goes back to scheduledMeetingInfo instead of using a value
     * fixed at construction.
     */
    val customMeetingProperties: CustomMeetingProperties?
        get() = waitingRoomInfo.meetingInfo.scheduledMeetingInfo.customMeetingProperties

    val profilePictureURL: String? = waitingRoomInfo.meetingInfo.leaderInfo.profilePictureURL

    /**
     * This is null when the leader has no enterprise.
     */
    val enterPriseId: Int? = waitingRoomInfo.meetingInfo.leaderInfo.enterprise?.id

    val participantWebJoinURL: String =
        waitingRoomInfo.meetingInfo.liveMeetingInfo.participantWebJoinURL

    /**
     * It has the same source as profilePictureURL, but is read on each access rather than copied
     * once.
     */
    val leaderProfilePictureUrl: String?
        get() = waitingRoomInfo.meetingInfo.leaderInfo.profilePictureURL

    /**
     * A fresh WaitingRoomAttributes is built on each call, and the result may be null.
     */
    fun getOnlyParticipantMessage(): String? = WaitingRoomAttributes()
        .onlyParticipantMessage.invoke(waitingRoomInfo)

    fun getTeleHealthAttribute(): TeleHealthWaitingRoomResponse? = WaitingRoomAttributes()
        .teleHealthAttribute.invoke(waitingRoomInfo)

    fun getWaitingForModeratorMessage(): String? = WaitingRoomAttributes()
        .waitingForModeratorMessage.invoke(waitingRoomInfo)

    /**
     * isPatientCaptureEnabled() returns a function that is applied to waitingRoomInfo, and the two
     * flags below follow the same pattern.
     */
    val isPatientCaptureEnabled: Boolean
        get() = WaitingRoomFeatures()
            .isPatientCaptureEnabled()
            .invoke(
                waitingRoomInfo
            )

    val isTeleHealthCustomWaitingRoomEnabled: Boolean
        get() = WaitingRoomFeatures()
            .isTeleHealthCustomWaitingRoomEnabled()
            .invoke(
                waitingRoomInfo
            )

    val isTeleVisitTileEnabled: Boolean
        get() = WaitingRoomFeatures()
            .isTeleVisitTileEnabled()
            .invoke(
                waitingRoomInfo
            )
}
