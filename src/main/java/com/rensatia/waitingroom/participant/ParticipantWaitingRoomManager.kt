package com.rensatia.waitingroom.participant

import com.rensatia.inmeeting.socket.WebSocketManager

import timber.log.Timber

class ParticipantWaitingRoomManager(
    private val webSocketManager: WebSocketManager
) {

  private val logTag = "ParticipantWaitingRoomManager"

  /** What the meeting's socket says of this waiting participant (approved, denied, meeting ended). */
  val waitingRoomEvents = webSocketManager.waitingRoomEvents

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
