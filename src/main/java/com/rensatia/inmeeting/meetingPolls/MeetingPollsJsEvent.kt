/*
 * Three kinds of message arriving from the page's JavaScript: a log line, an analytics event or an
 * error report.
 */
package com.rensatia.inmeeting.meetingPolls

import com.rensatia.analytics.AnalyticsEvent

sealed class MeetingPollsJsEvent {
    data class Logging(val logLevel: String, val log: String): MeetingPollsJsEvent()
    data class Analytics(val eventData: AnalyticsEvent): MeetingPollsJsEvent()
    data class Error(val message: String?, val errorCode: String?, val tokenType: String?): MeetingPollsJsEvent()
}
