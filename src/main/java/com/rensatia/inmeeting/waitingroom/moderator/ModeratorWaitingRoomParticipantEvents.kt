/*
 * These events report waiting room changes to the moderator, and each one carries a list, so a
 * single event can cover several participants.
 */
package com.rensatia.inmeeting.waitingroom.moderator

import com.rensatia.waitingroom.model.WaitingRoomParticipant

sealed class ModeratorWaitingRoomParticipantEvents {

    data class ParticipantAdded(val participants: List<WaitingRoomParticipant>) :
        ModeratorWaitingRoomParticipantEvents()

    data class ParticipantRemoved(val participants: List<WaitingRoomParticipant>) :
        ModeratorWaitingRoomParticipantEvents()
}
