/*
 * Lists the states a call passes through. Only Disconnected carries data: the
 * MediaDisconnectReason explaining why media ended.
 */
package com.rensatia.inmeeting

import com.rensatia.media.events.MediaDisconnectReason

sealed class CallState {

    object Idle : CallState()

    object Waiting : CallState()

    object Connecting : CallState()

    object Connected : CallState()

    object Reconnecting : CallState()

    object Reconnected : CallState()

    /** The call is being moved to another meeting. */
    object Transferring : CallState()

    class Disconnected(val disconnectReason: MediaDisconnectReason) : CallState()
}
