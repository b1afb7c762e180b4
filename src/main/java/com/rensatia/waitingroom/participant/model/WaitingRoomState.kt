/*
 * Three singleton waiting-room states; sealed, so a when over them can be exhaustive.
 */
package com.rensatia.waitingroom.participant.model

sealed class WaitingRoomState {
  object None : WaitingRoomState()
  object InitialWaitingRoom : WaitingRoomState()
  object BackToWaitingRoom : WaitingRoomState()
}
