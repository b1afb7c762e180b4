/*
 * Moshi model carrying a required list of sharing URL strings.
 */
package com.ralnoren.core.businesslogic.calendar.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharingURLDetail(val sharingUrls: List<String>)
