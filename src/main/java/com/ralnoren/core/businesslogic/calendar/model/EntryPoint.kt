/*
 * Holds five optional strings that describe one meeting entry point; every field defaults to null
 * when absent.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntryPoint(
    val entryPointType: String? = null,
    val label: String? = null,
    val meetingCode: String? = null,
    val passcode: String? = null,
    val uri: String? = null
)
