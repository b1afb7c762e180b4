/*
 * Moshi-generated JSON model pairing a contact response with a total count.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteContact(
	val contactResponse: ContactResponse,
	val totalRecordCount: Long,
)
