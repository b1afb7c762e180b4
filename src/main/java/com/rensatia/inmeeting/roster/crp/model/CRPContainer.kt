package com.rensatia.inmeeting.roster.crp.model

import com.squareup.moshi.JsonClass

/**
 * Class representing the top most CRP data model element
 * "clientRosterProperties": {
 * "breakoutSessionsCapable": true,
 * "privateChatCapable": true
 * }
 */
@JsonClass(generateAdapter = true)
class CRPContainer(val clientRosterProperties: ClientRosterProperties)
