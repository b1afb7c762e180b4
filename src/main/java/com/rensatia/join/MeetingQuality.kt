/*
 * Holds reconnect status and re-ICE count; defaults mean no reconnect and zero.
 */
package com.rensatia.join

data class MeetingQuality(
    val didMeetingReconnect: Boolean = false,
    val reIceCount: Int = 0,
)
