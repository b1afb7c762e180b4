package com.rensatia.presence.model

import com.rensatia.presence.AvailabilityStatus

/**
 * Information class holding the availability and social status of a user
 */
data class PresenceStatus(
    /** The availability status of the user */
    val availabilityStatus: AvailabilityStatus = AvailabilityStatus.Offline,
    /** The custom status of the user */
    val socialStatusMessage: SocialStatusMessage = SocialStatusMessage("")
) {
}
