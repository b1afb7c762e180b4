/*
 * Closed set of singleton states, so a when over them can be exhaustive without else.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

sealed class WaitingRoomStatus {
	object Idle : WaitingRoomStatus()
	object Checking : WaitingRoomStatus()
	object Off : WaitingRoomStatus()
	object On : WaitingRoomStatus()
	object RecentlyTurnedOn : WaitingRoomStatus()
}
