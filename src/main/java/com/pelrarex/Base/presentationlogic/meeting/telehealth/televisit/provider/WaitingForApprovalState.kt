/*
 * States of a wait for approval: idle, waiting, the outcomes approved, denied, timed out or ended,
 * a bare error, and a failure carrying a message.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

sealed class WaitingForApprovalState {
    object None : WaitingForApprovalState()
    object TimeOut : WaitingForApprovalState()
    object Waiting : WaitingForApprovalState()
    object Approved : WaitingForApprovalState()
    object Denied : WaitingForApprovalState()
    object Error : WaitingForApprovalState()
    object Ended : WaitingForApprovalState()
    data class Failure(val message: String) : WaitingForApprovalState()
}
