/*
 * A JSON model of a sender's name, guid and user id, all optional.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sender(
    val name: String? = null,
    val guid: String? = null,
    val userId: String? = null
)
