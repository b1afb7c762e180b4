/*
 * Describes a contact record that Moshi converts to and from JSON through a generated adapter, and
 * that ObjectBox stores as an entity keyed by an id the caller supplies.
 */
package com.rensatia.contact.model

import com.rensatia.presence.AvailabilityStatus
import com.squareup.moshi.JsonClass
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * When fullName is not passed, it is built from firstName. With firstName "A" and lastName "B" it
 * is "A B". With lastName null it is "A " with a trailing space. With firstName null it is empty,
 * even if lastName is set.
 */
@JsonClass(generateAdapter = true)
@Entity
data class Contact(
    val email: String? = null,
    val firstName: String? = null,
    @Id(assignable = true)
    var id: Long,
    val lastName: String? = null,
    val fullName: String = if (firstName != null) "$firstName ${lastName ?: ""}" else "",
    val phone: String? = null,
    val uri: String? = null,
    val username: String? = null,
    val timeZone: String? = null,
    val company: String? = null,
    val title: String? = null,
    val profilePictureUrl: String? = null,
    val languageCode: String? = null,
    val address: String? = null,
    val availabilityStatus: String = AvailabilityStatus.Offline.message,
    val socialStatus: String? = null,
    val socialStatusEmoji: String? = null,
    val socialStatusExpiryTime: String? = null,
    var messagingProvisioned: Boolean = false,
    var callingProvisioned: Boolean = false,
)
