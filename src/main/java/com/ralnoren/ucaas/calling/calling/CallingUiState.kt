/*
 * Models the calling screen as none, ringing, or connected, with sets of numbers and author ids.
 */
package com.ralnoren.ucaas.calling.calling

sealed interface CallingUiState {
    object None : CallingUiState
    data class Connected(val phoneNumber: Set<String>, val authorIds: Set<String>) : CallingUiState
    object Ringing : CallingUiState
}
