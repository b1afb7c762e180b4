/*
 * Two singleton states, so an exhaustive when needs only the Update and None branches.
 */
package com.ralnoren.ucaas.calling_core.model

sealed class UpdateCallLogsState {
    object Update : UpdateCallLogsState()
    object None : UpdateCallLogsState()
}
