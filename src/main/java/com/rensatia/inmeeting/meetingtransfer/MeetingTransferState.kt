/*
 * States of one participant transfer: none, waiting for a delay in seconds, transferring, then
 * success, or failure with a join result.
 */
package com.rensatia.inmeeting.meetingtransfer

import com.rensatia.join.JoinResult

sealed class MeetingTransferState {
    object NoTransfer : MeetingTransferState()
    data class WaitingToTransfer(val delay: Long) : MeetingTransferState()
    object Transferring : MeetingTransferState()
    object TransferSuccess : MeetingTransferState()
    data class TransferFailed(val joinResult: JoinResult) : MeetingTransferState()
}
