/*
 * Stages of a role change: InProgress with role and event title, then Completed, or Failed
 * carrying the join result.
 */
package com.rensatia.events.rolechange

import com.rensatia.events.join.EventJoinResult

sealed class PromotionDemotionState {
    data class InProgress(val role: String?, val eventTitle: String?) : PromotionDemotionState()
    object Completed: PromotionDemotionState()
    data class Failed(val eventJoinResult: EventJoinResult) : PromotionDemotionState()
}
