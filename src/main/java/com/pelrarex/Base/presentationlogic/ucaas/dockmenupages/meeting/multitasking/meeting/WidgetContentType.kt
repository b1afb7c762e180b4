package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting

import com.rensatia.inmeeting.meetingtransfer.MeetingTransferEvent

/**
 * What the in-app meeting widget (and the picture-in-picture window) shows.
 */
sealed class WidgetContentType {
    object ContentShare : WidgetContentType()
    object SpeakerMode : WidgetContentType()
    object WaitingRoom : WidgetContentType()
    object SingleParticipant : WidgetContentType()

    /**
     * A move between rooms is in progress; [meetingTransferEvent] tells where to.
     */
    data class Transferring(val meetingTransferEvent: MeetingTransferEvent?) : WidgetContentType() {
        fun isJoiningBoS(): Boolean = meetingTransferEvent is MeetingTransferEvent.Breakout
    }
}
