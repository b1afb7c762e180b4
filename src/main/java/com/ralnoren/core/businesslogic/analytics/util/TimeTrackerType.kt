/*
 * Closed set of singleton keys naming the timed activities; each object identifies one tracker in
 * TimeTrackerUtil.
 */
package com.ralnoren.core.businesslogic.analytics.util

sealed class TimeTrackerType {
    object Join : TimeTrackerType()
    object MeetingConnection : TimeTrackerType()
    object MeetingReconnect : TimeTrackerType()
    object Meeting : TimeTrackerType()
    object Events : TimeTrackerType()
    object EventsJoin : TimeTrackerType()
}
