package com.rensatia.inmeeting.meetingtransfer

/**
 * Why the in-meeting scope is being created again (breakout room, main room or a maintenance
 * move); held in that scope so the screens can say where the user is being connected.
 */
data class MeetingRejoinPreference(val reJoinType: ReJoinType)
