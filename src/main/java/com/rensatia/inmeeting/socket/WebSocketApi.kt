/*
 * Scarlet service interface. One method streams connection events as a coroutine channel, and the
 * other sends a text frame and reports whether Scarlet accepted it.
 */
package com.rensatia.inmeeting.socket

import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send

import kotlinx.coroutines.channels.ReceiveChannel

interface WebSocketApi {

    @Receive
    fun observeWebSocketEvent(): ReceiveChannel<WebSocket.Event>

    @Send
    fun send(message: String?): Boolean

}
