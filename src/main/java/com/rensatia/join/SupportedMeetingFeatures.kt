/*
 * Closed set of meeting feature markers. Each case is a stateless singleton object, so cases are
 * told apart by identity or by an exhaustive when, with no data attached.
 */
package com.rensatia.join

sealed class SupportedMeetingFeatures {
    object TelecomConnection : SupportedMeetingFeatures()
    object PublicChat : SupportedMeetingFeatures()
    object PrivateChat : SupportedMeetingFeatures()
    object BreakoutSession : SupportedMeetingFeatures()
    object WaitingRoom : SupportedMeetingFeatures()
    object LockMeetingAutoJoin : SupportedMeetingFeatures()
    object RootDetection : SupportedMeetingFeatures()
    object ModeratorWaitingRoom : SupportedMeetingFeatures()
    object PeopleLayoutScroll : SupportedMeetingFeatures()
}
