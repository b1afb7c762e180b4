/*
 * Outcome of a roster fetch, so a failure travels as a value instead of ending the stream.
 */
package com.rensatia.events.roster

import com.rensatia.events.socket.model.EventParticipant

sealed class ParticipantResult {
    data class Success(val participantList: List<EventParticipant>) : ParticipantResult()
    data class Error(val throwable: Throwable) : ParticipantResult()
}
