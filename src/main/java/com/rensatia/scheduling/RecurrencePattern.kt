/*
 * Describes a recurrence with seven nullable fields, none defaulted, so every one must be passed
 * explicitly.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurrencePattern(
        val monthOfYear: String?,
        val dayOfMonth: Int?,
        val weekOfMonth: String?,
        val daysOfWeekMask: Int?,
        val recurrenceCount: Int?,
        val recurrenceType: String?,
        val frequency: Int?
)
