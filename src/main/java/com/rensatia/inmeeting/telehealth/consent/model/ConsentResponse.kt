/*
 * Immutable JSON model of a consent record for Moshi; every property is nullable and defaults to
 * null, so absent keys stay null.
 */
package com.rensatia.inmeeting.telehealth.consent.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentResponse(

    val consentTermsNCndts: ConsentTermsNCndts? = null,

    val createdDate: Long? = null,

    val createdBy: String? = null,

    val subType: String? = null,

    val id: String? = null,

    val type: String? = null,

    val version: Int? = null,

    val status: String? = null
)
