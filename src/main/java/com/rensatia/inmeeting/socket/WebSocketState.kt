/*
 * Three connection states that WebSocketManager moves through as it connects, joins and loses the
 * socket.
 */
package com.rensatia.inmeeting.socket

sealed class WebSocketState {
    object Idle: WebSocketState()
    object Connecting: WebSocketState()
    object Connected: WebSocketState()
}
