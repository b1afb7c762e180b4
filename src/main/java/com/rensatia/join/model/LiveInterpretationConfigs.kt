/*
 * Moshi-mapped settings; languages and interpreters default to empty lists when absent, while id
 * and meetingId are required.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveInterpretationConfigs(
    val languages: List<InterpretationLanguage> = listOf(),
    val interpreters: List<String> = listOf(),
    val intUid: String?,
    val id: String,
    val meetingId: String
)
