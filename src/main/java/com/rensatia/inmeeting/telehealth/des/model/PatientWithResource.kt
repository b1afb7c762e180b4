/*
 * Holds an owner id plus two optional flags that default to false, converted to JSON by Moshi.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatientWithResource(
    val ownerId: String? = null,
    val isChiefComplaintAdded: Boolean? = false,
    val isAppleHealthAdded: Boolean? = false
)
