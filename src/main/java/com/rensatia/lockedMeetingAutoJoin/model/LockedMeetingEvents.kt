/*
 * Signals that a meeting became locked, or unlocked along with a meeting token.
 */
package com.rensatia.lockedMeetingAutoJoin.model

sealed class LockedMeetingEvents {

    data class MeetingUnlocked(val meetingToken: String) : LockedMeetingEvents()

    object MeetingLocked: LockedMeetingEvents()
}
