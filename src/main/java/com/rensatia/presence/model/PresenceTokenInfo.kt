package com.rensatia.presence.model

/**
 * A null presenceToken is allowed; regenerated stays false unless set.
 */
data class PresenceTokenInfo(
    val presenceToken: PresenceToken?,
    // A flag to indicate that a token regeneration occurred
    val regenerated: Boolean = false
)
