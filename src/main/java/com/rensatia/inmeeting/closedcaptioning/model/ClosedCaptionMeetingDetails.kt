/*
 * Bundles a required meeting token with an optional passcode and GUID and an integer cluster
 * option.
 */
package com.rensatia.inmeeting.closedcaptioning.model

data class ClosedCaptionMeetingDetails(
    val meetingToken: String,
    val meetingPasscode: String?,
    val meetingGuid: String?,
    val clusterOption: Int
)
