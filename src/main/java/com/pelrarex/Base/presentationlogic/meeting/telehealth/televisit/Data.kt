/*
 * Carries an optional containerHeight; Moshi generates its JSON adapter.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    val containerHeight: Int? = null
)
