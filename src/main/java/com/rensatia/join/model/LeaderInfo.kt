/*
 * Holds a profile record parsed from JSON by Moshi. Every field except enabledFeatures is
 * nullable, so a key missing from the payload becomes null instead of failing the parse.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

/**
 * The generated adapter matches each JSON key to its property name exactly, so channel_id expects
 * that underscored key. A missing or null enabledFeatures makes parsing throw.
 */
@JsonClass(generateAdapter = true)
data class LeaderInfo(
    val enabledFeatures: List<String>,
    val attributes: List<Attributes>?,
    val username: String?,
    val profilePictureURL: String?,
    val lastName: String?,
    val geoInfo: String?,
    val enterpriseGroups: List<String>?,
    val jid: String?,
    val freeTrial: Boolean?,
    val isVerified: Boolean?,
    val freeTrialOptIn: Boolean?,
    val timezone: String?,
    val recordingProEnabled: Boolean?,
    val defaultEndpoint: String?,
    val groups: List<String>?,
    val language: String?,
    val title: String?,
    val firstName: String?,
    val timeFormat: Int?,
    val id: Int?,
    val channel_id: Int?,
    val enterprise: Enterprise?
    )
