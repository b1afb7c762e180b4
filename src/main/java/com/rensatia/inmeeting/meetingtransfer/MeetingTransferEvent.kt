package com.rensatia.inmeeting.meetingtransfer

/**
 * Why the meeting socket moves this participant to another meeting; [eventDescription] is the
 * event name the socket message carries.
 */
sealed class MeetingTransferEvent(val eventDescription: String) {
    object Breakout : MeetingTransferEvent("MOVE_TO_BREAKOUT")
    object MoveToMain : MeetingTransferEvent("MOVE_TO_MAIN")
    object EndRoom : MeetingTransferEvent("END_ROOM")
    object EndSession : MeetingTransferEvent("END_SESSION")
    object MaintenanceMove : MeetingTransferEvent("MAINTENANCE_MOVE")
}
