/*
 * Models the stages of an attendee's promotion request as a sealed hierarchy: five stages are
 * singletons, while Approved and RequestedPromotionFromModerator carry the EventParticipant
 * involved.
 */
package com.rensatia.events.network.manager

import com.rensatia.events.socket.model.EventParticipant

sealed class PromotionState {
    object Default : PromotionState()
    object Promoted : PromotionState()
    object Withdrawn : PromotionState()
    object Rejected : PromotionState()
    object RequestSent : PromotionState()
    data class Approved(val eventParticipant: EventParticipant) : PromotionState()
    data class RequestedPromotionFromModerator(val eventParticipant: EventParticipant) : PromotionState()
}
