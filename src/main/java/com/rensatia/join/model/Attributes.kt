/*
 * Carries six nullable fields of one attribute record, mapped to JSON through Moshi.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attributes(
    val channelName: String?,
    val channel_id: Int?,
    val id: Int?,
    val name: String?,
    val type: String?,
    val value: String?
)
