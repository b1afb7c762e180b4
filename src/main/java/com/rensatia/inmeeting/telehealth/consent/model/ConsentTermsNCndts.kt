/*
 * Holds five optional string properties, all null by default, nested in ConsentResponse under
 * consentTermsNCndts.
 */
package com.rensatia.inmeeting.telehealth.consent.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentTermsNCndts(

    val de: String? = null,

    val ja: String? = null,

    val en: String? = null,

    val fr: String? = null,

    val es: String? = null
)
