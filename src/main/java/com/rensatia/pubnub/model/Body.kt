/*
 * Holds one decoded message body. Every field is nullable, so Moshi leaves absent JSON keys as
 * null instead of failing.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Body(
    val duration: Double?,
    val groupGuId: String?,
    val info: String?,
    val interim: Boolean?,
    val source: String?,
    val time: Long?,
    val transcript: String?,
    val language: String?,
    val translations: Map<String,String>?
)
