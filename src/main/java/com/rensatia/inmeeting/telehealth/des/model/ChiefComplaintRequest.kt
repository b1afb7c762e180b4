/*
 * Request body holding the chief complaint text, serialized by ChiefComplaintRequestJsonAdapter.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChiefComplaintRequest(
    val chiefComplaint: String? = null
)
