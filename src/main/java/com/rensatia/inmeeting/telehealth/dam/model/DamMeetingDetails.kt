/*
 * Immutable JSON model: four required string fields, two nullable ones defaulting to null, and a
 * tag with a fixed default string.
 */
package com.rensatia.inmeeting.telehealth.dam.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DamMeetingDetails(
    val damToken: String? = null,
    val leaderId: String,
    val enterpriseId: String,
    val ownerId: String,
    val ownerType: String,
    val cursor: String? = null,
    val tag: String = "custom_telehealth_resource",
)
