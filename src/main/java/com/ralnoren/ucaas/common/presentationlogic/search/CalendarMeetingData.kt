/*
 * Holds calendar meetings as a flat list and, optionally, grouped under string keys.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData

data class CalendarMeetingData(
    val calendarMeetingList: List<CalendarData> = emptyList(),
    val calendarMeetingMap: Map<String, List<CalendarData>>? = null
)
