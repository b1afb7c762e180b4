/*
 * Closed set of socket event categories; each carries the wire string that WebSocketUtilities
 * lists in the join frame's events field.
 */
package com.rensatia.inmeeting.socket

sealed class SocketMessageType(internal val type: String) {
    object Endpoint: SocketMessageType("endpoint")
    object Meeting: SocketMessageType("meeting")
    object Chat: SocketMessageType("chat")
    object PrivateChat: SocketMessageType("private_chat")
    object TeleHealthAsset: SocketMessageType("asset")
}
