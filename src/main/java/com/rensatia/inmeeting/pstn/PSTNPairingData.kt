/*
 * Immutable pair of GUIDs identifying a paired PSTN connection and participant.
 */
package com.rensatia.inmeeting.pstn

data class PSTNPairingData(val connectionGuid: String, val participantGuid: String)
