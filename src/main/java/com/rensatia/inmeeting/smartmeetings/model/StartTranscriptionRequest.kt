/*
 * Carries a required meeting id with optional group and passcode strings as JSON.
 */
package com.rensatia.inmeeting.smartmeetings.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartTranscriptionRequest(
    val groupGuid: String? = null,
    val meetingId: String,
    val passcode: String? = null
)
