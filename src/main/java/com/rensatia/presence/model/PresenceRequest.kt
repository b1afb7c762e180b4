package com.rensatia.presence.model

import com.squareup.moshi.JsonClass

/**
 * [JSON LEVEL] Pojo class for JSON For the network request for to fetch the presence details
 * @property deviceId -> Device id for the which the presence details is fetched
 */
@JsonClass(generateAdapter = true)
data class PresenceRequest(
    val deviceId: String
)
