/*
 * Why content sharing is blocked; the availability manager reports the first failing check.
 */
package com.rensatia.inmeeting.contentshare

sealed class UnAvailableReason {
    object MeetingFeatureDisabled : UnAvailableReason()
    object AdminDisabled : UnAvailableReason()
    object ModeratorDisabled : UnAvailableReason()
    object HijackDisabled : UnAvailableReason()
    object LonelyParticipant : UnAvailableReason()
}
