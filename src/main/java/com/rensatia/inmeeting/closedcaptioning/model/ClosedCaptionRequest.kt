/*
 * Request body with one nullable passcode; Moshi generates its JSON adapter.
 */
package com.rensatia.inmeeting.closedcaptioning.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClosedCaptionRequest(val meetingPasscode: String?)
