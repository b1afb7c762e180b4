/*
 * Closed set of broadcast outcomes: a notice message, an upgrade disruption time, or nothing.
 */
package com.rensatia.inmeeting.meetingtransfer

sealed class BroadcastMessageManagerEvents {
    data class BroadcastNotice(val message: String) : BroadcastMessageManagerEvents()
    data class SystemUpgradeDisruption(val time: Long) : BroadcastMessageManagerEvents()
    object None : BroadcastMessageManagerEvents()
}
