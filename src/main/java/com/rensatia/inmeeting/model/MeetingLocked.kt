/*
 * Carries a meeting's locked flag; Moshi codegen creates its JSON adapter.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingLocked(
    val locked: Boolean,
)
