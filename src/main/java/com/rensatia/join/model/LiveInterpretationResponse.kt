/*
 * A response holding an optional LiveInterpretationConfigs, with a Moshi-generated adapter.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveInterpretationResponse(
    val liveInterpretationConfigs: LiveInterpretationConfigs?
)
