/*
 * Mutable holder for the pairing-request inputs; userId defaults to -1 when not set.
 */
package com.rensatia.join.dialIn.model

data class DialInData(
    var meetingUri: String? = null,
    var accessToken: String? = null,
    var endpointName: String? = null,
    var userId: Long = -1
)
