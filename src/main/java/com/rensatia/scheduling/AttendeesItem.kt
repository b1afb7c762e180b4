/*
 * Holds an attendee's email and an integer meetingDetails, both nullable.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeesItem(
    val email: String?, val meetingDetails: Int?,
)
