/*
 * Connection states the manager reports; Idle holds before connect and after close.
 */
package com.rensatia.events.socket

sealed class EventWebSocketState {
    object Idle : EventWebSocketState()
    object Connecting : EventWebSocketState()
    object Connected : EventWebSocketState()
}
