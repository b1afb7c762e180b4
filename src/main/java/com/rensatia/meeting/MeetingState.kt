/*
 * Models the meeting lifecycle states; only OutOfMeeting carries data, a nullable disconnect
 * reason defaulting to NormalDisconnect.
 */
package com.rensatia.meeting

sealed class MeetingState {
    data class OutOfMeeting(
        val reason: MeetingDisconnectReason? = MeetingDisconnectReason.NormalDisconnect
    ) : MeetingState()

    object InMeeting : MeetingState()
    object Transferring : MeetingState()
    object InWaitingRoom : MeetingState()
    object LockedMeeting : MeetingState()
}
