package com.rensatia.media.sequin

import com.rensatia.inmeeting.layout.ServerLayout

/**
 * The ordered tiles of the sequin video layout, the server layout they were ordered for and the
 * roster size at that time.
 */
data class ParticipantsInfo(
    val participants: List<SequinParticipant>,
    val serverLayout: ServerLayout?,
    val rosterParticipantsSize: Int = 0
)
