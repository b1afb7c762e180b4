/*
 * Sealed set of states the join screen renders: in progress, success with its join type, a
 * validation failure, or a meeting or event result failure carrying the id it concerned.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import com.rensatia.events.join.EventJoinResult
import com.rensatia.join.JoinResult

sealed class JoinUiState {
    object InProgress : JoinUiState()
    data class Success(val joinType: JoinType) : JoinUiState()
    data class MeetingValidationFailure(val validationError: JoinValidationState) : JoinUiState()
    data class MeetingResultFailure(
        val joinResult: JoinResult,
        val meetingId: String
    ) : JoinUiState()
    data class EventResultFailure(
        val eventJoinResult: EventJoinResult,
        val eventId: String
    ) : JoinUiState()
}
