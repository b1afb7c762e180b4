/*
 * Holds a required event token with an optional event ID, GUID and passcode.
 */
package com.rensatia.inmeeting.closedcaptioning.model

data class EventClosedCaptionDetails(
    val eventToken: String,
    val eventId: String?,
    val eventGuid: String?,
    val eventPasscode: String?
)
