/*
 * Closed set of transfer states as data-free singletons, compared by identity or an exhaustive
 * when.
 */
package com.ralnoren.ucaas.calling_core.model

sealed class TransferState {
    object None : TransferState()
    object InProgress : TransferState()
    object Completed : TransferState()
    object Error : TransferState()
    object UnKnown : TransferState()
}
