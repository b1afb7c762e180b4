/*
 * Lists the reasons a meeting connection can end, each as a stateless singleton, so callers
 * compare them by identity or type.
 */
package com.rensatia.meeting

/**
 * Sealed, so a when over these reasons can be exhaustive without an else branch.
 */
sealed class MeetingDisconnectReason {
    object NormalDisconnect : MeetingDisconnectReason()
    object OneParticipantTimeout : MeetingDisconnectReason()
    object ModeratorEndsMeeting : MeetingDisconnectReason()
    object ModeratorLeavesMeetingEnds : MeetingDisconnectReason()
    object WaitingRoomTimeoutModerator : MeetingDisconnectReason()
    object WaitingRoomTimeoutParticipant : MeetingDisconnectReason()
    object DeniedByModerator : MeetingDisconnectReason()
    object InternalError : MeetingDisconnectReason()
    object ModeratorKickOut : MeetingDisconnectReason()
}
