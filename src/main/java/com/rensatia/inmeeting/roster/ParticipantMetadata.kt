package com.rensatia.inmeeting.roster

/**
 * Breakout metadata of a roster participant: ids of the breakout rooms in which the participant
 * has asked for help.
 */
data class ParticipantMetadata(val askForHelpEnabledRooms: List<String>? = null)
