package com.ralnoren.core.businesslogic.calendar

import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData

/**
 * Orders meetings by start time; a meeting without a start time compares as equal.
 */
internal class Sorter : Comparator<CalendarData> {
    /**
     * If either meeting has no start time, the pair compares as 0, whatever the other holds.
     */
    override fun compare(firstMeeting: CalendarData, secondMeeting: CalendarData): Int =
        firstMeeting.startTime?.toLong()?.let { first ->
            secondMeeting.startTime?.toLong()?.let { second ->
                when {
                    first < second -> -1
                    else -> 1
                }
            }
        } ?: 0
}
