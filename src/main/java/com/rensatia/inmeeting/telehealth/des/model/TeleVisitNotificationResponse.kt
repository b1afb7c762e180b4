/*
 * Notification payload of four nullable strings, each defaulting to null, serialized by Moshi
 * through its generated adapter.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeleVisitNotificationResponse(
    val name: String? = null,
    val categoryType: String? = null,
    val ownerId: String? = null,
    val type: String? = null
)
