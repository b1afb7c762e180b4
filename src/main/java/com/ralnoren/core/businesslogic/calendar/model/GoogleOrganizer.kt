/*
 * Event organizer; an absent name or email defaults to null.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleOrganizer(val displayName: String? = null, val email: String? = null)
