/*
 * Holds the contact count and the list of contacts, which JSON carries under "users".
 */
package com.rensatia.contact.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactResponse(
    val count: Int,
    @Json(name = "users") val contacts: List<Contact>,
)
