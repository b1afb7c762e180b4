package com.rensatia.presence.model

import com.squareup.moshi.JsonClass

/**
 * A data class holding a social status message, usable to implement a custom status
 */
@JsonClass(generateAdapter = true)
data class SocialStatusMessage(
        /** A string for the short status message to show the user */
        val statusText: String? = null,
        /** An icon representation for display as a status icon */
        val statusIcon: String? = null,
        /** A time of setting the status message */
        val timestamp: String? = null) {
}
