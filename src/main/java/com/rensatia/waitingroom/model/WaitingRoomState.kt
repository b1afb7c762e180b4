/*
 * Room-level waiting-room flags; editable is optional and defaults to null when absent.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomState(
  val waitingRoomEnabled: Boolean,
  val waitingRoomAdmitSameEnterpriseUsers: Boolean,
  val muteNotifications: Boolean,
  val editable: Boolean? = null
)
