/*
 * Moshi model of a calendar account; every field has a default, so absent JSON keys still produce
 * an instance.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarInfo(
        val provider: String = "None",
        val accountEmailAddress: String = "",
        val authState: String = ""
)
