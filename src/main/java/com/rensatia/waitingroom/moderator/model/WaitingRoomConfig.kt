/*
 * Holds four required boolean waiting-room settings, with the class marked for a Moshi JSON
 * adapter.
 */
package com.rensatia.waitingroom.moderator.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomConfig(
    val editable: Boolean,
    val muteNotifications: Boolean,
    val waitingRoomAdmitSameEnterpriseUsers: Boolean,
    val waitingRoomEnabled: Boolean
)
