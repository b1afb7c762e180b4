/*
 * Closed set of outcomes a waiting participant can receive: Approved always carries its socket
 * message, Demoted may carry none, and Denied and MeetingEnded carry no data.
 */
package com.rensatia.waitingroom.participant.model

import com.rensatia.inmeeting.socket.model.WaitingRoomParticipantApproved
import com.rensatia.inmeeting.socket.model.WaitingRoomParticipantDemote

sealed class ParticipantWaitingRoomEvents {

    data class Approved(val message: WaitingRoomParticipantApproved) : ParticipantWaitingRoomEvents()

    data class Demoted(val message: WaitingRoomParticipantDemote? = null) : ParticipantWaitingRoomEvents()

    object Denied : ParticipantWaitingRoomEvents()

    object MeetingEnded : ParticipantWaitingRoomEvents()
}
