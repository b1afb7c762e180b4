/*
 * Holds an active flag and a language list that defaults to empty.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterpretationInfo(
    val active: Boolean,
    val languages: List<String> = ArrayList(),
)
