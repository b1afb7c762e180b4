/*
 * Maps a transfer-state string to a TransferState by exact, case-sensitive match on four fixed
 * values, and returns TransferState.None for any other string.
 */
package com.ralnoren.ucaas.calling_core.model

private const val COMPLETED = "COMPLETED"
private const val ERROR = "ERROR"
private const val IN_PROGRESS = "IN_PROGRESS"
private const val UNKNOWN = "UNKNOWN"

fun convertTransferStateType(type: String): TransferState {
    return when (type) {
        IN_PROGRESS -> {
            TransferState.InProgress
        }
        ERROR -> {
            TransferState.Error
        }
        UNKNOWN -> {
            TransferState.UnKnown
        }
        COMPLETED -> {
            TransferState.Completed
        }
        else -> {
            // For example, lower-case "completed" or an empty string ends up here.
            TransferState.None
        }
    }
}
