package com.rensatia.inmeeting.roster.crp.model

import com.squareup.moshi.JsonClass

/**
 * Class of the CRP properties
 * breakoutSessionsCapable
 * privateChatCapable
 */
@JsonClass(generateAdapter = true)
class ClientRosterProperties(
    var breakoutSessionsCapable: Boolean? = null,
    var isEntering: Boolean? = null,
    var privateChatCapable: Boolean = false,
    val raisedHandAt: Long? = null,
    val supportDemotionToWaitingRoom: Boolean? = true, //Used to indicate the participant could be moved to the waiting room
    val xid: String? = null,
    val uid: String? = null,
    val extId: String? = null
)
