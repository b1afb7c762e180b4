package com.rensatia.waitingroom.participant

import com.rensatia.inmeeting.socket.WebSocketManager

import timber.log.Timber

class ParticipantWaitingRoomManager(
    private val webSocketManager: WebSocketManager
) {

  private val logTag = "ParticipantWaitingRoomManager"

  /**
   * Joining only opens the websocket connection, and leaving only closes it.
   */
  fun joinWaitingRoom() {
    Timber.tag(logTag).i("Joining waiting room")
    webSocketManager.connect()
  }

  fun leaveWaitingRoom() {
    Timber.tag(logTag).i("Leaving waiting room")
    webSocketManager.disconnect()
  }
}
