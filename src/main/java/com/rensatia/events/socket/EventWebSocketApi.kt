/*
 * Scarlet WebSocket binding: a channel of connection events to receive, and outgoing string
 * messages to send.
 */
package com.rensatia.events.socket

import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import kotlinx.coroutines.channels.ReceiveChannel

interface EventWebSocketApi {
    @Receive
    fun observeWebSocketEvent(): ReceiveChannel<WebSocket.Event>

    @Send
    fun send(message: String?): Boolean
}
