/*
 * Holds an event's public details as parsed from JSON by Moshi. Only the two capacity fields may
 * be null, and eventTitle and restrictedInviteOnly fall back to their defaults when the key is
 * absent.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter throws when the JSON lacks a key for a non-null field that has no
 * default.
 */
@JsonClass(generateAdapter = true)
data class EventPublicDetailsResponse(
    val restricted: Boolean,
    val enableRegistration: Boolean,
    val enterpriseId: Int,
    val eventId: String,
    val role: String,
    val eventTitle: String = "Meetly Event",
    val sharingUrl: String,
    val joinUrl: String,
    val authenticationType: String,
    val baseApiUrl: String,
    val systemCapacity: SystemCapacity?,
    val billingCapacity: BillingCapacity?,
    val allowInvitedAttendeesOnly: Boolean,
    val requireEmail: Boolean,
    val restrictedInviteOnly: Boolean = false
)
