/*
 * Two reasons a transfer can carry: a breakout room or maintenance.
 */
package com.rensatia.inmeeting.meetingtransfer

sealed class MeetingTransferReason {
    object Breakout : MeetingTransferReason()
    object Maintenance : MeetingTransferReason()
}
