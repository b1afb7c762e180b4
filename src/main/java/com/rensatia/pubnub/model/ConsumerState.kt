/*
 * Decodes one required flag, whose JSON key must match the uppercase property name.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsumerState(
    val CLOSED_CAPTIONING: Boolean
)
