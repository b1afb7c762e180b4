/*
 * Groups six string constants for the reasons a meeting connection can end, such as the moderator
 * ending the meeting or a waiting room timeout, so callers share one spelling of each.
 */
package com.rensatia.inmeeting.socket

object DisconnectReasonFromSocket {
    const val DISCONNECTED: String = "Disconnected"
    const val MODERATOR_ENDS_MEETING: String = "ModeratorEndsMeeting"
    const val WAITING_ROOM_TIMEOUT_PARTICIPANT: String = "WaitingRoomTimeoutParticipant"
    const val WAITING_ROOM_TIMEOUT_MODERATOR: String = "WaitingRoomTimeoutModerator"
    const val MODERATOR_LEAVES_MEETING_ENDS: String = "ModeratorLeavesMeetingEnds"
    const val ONE_PARTICIPANT_TIMEOUT: String = "OneParticipantTimeout"
}
