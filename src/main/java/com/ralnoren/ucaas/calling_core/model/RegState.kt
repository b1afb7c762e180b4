/*
 * Six singleton registration states, each carrying a distinct upper-case label; because they are
 * objects, states can be compared by identity.
 */
package com.ralnoren.ucaas.calling_core.model

sealed class RegState(val label: String) {
    object Unknown : RegState("UNKNOWN")
    object None : RegState("NONE")
    object Connecting : RegState("CONNECTING")
    object Connected : RegState("CONNECTED")
    object Disconnecting : RegState("DISCONNECTING")
    object Disconnected : RegState("DISCONNECTED")
}
