/*
 * Three data-less singleton events: user-initiated transfer start, transfer start and completion.
 */
package com.rensatia.inmeeting.breakoutsession

sealed class BreakoutSessionEvent {
    object UserInitiatedTransferStarted : BreakoutSessionEvent()
    object TransferStarted : BreakoutSessionEvent()
    object TransferCompleted : BreakoutSessionEvent()
}
