/*
 * Deduplicates upcoming calendar entries through a TreeSet ordered by DuplicateChecker, then
 * reorders the survivors by start time with Sorter. DuplicateChecker returns 0 for entries that
 * match on event or meeting id and on start time formatted to the minute. As a side effect, it
 * copies a calendar title between matched entries. The caller's list is emptied, refilled in place
 * and returned.
 */
package com.ralnoren.core.businesslogic.utils

import android.annotation.SuppressLint

import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import java.util.TreeSet

class SchedulingComparatorUtil {
    /**
     * Removes duplicates from list and then sorts the list based on startTime property.
     * @param upcomingMeetingsList list of calendar data to be filtered and sorted.
     * @return the filtered list.
     */
    fun removeDuplicatesAndSort(upcomingMeetingsList: MutableList<CalendarData>): List<CalendarData> {
        // The TreeSet keeps the first of any elements the comparator reports as 0 and drops the
        // later ones.
        val filteredSet = TreeSet(DuplicateChecker())
        filteredSet.addAll(upcomingMeetingsList)
        upcomingMeetingsList.clear()
        upcomingMeetingsList.addAll(filteredSet)
        Collections.sort(upcomingMeetingsList, Sorter())
        return upcomingMeetingsList
    }

    /**
     * Sorts by start time
     */
    class Sorter : Comparator<CalendarData> {
        override fun compare(firstMeeting: CalendarData, secondMeeting: CalendarData): Int { //0, 1, -1
            // A null start time counts as 0, so such entries sort first.
            return (firstMeeting.startTime ?: 0L).compareTo(secondMeeting.startTime ?: 0L)
        }
    }

    /**
     * Checks for duplicates. Meetings with a sharing url are compared by their event id and
     * start time, meetings without one by their meeting id and start time. The calendar title
     * is shared between meetings found to start at the same time.
     */
    @SuppressLint("SimpleDateFormat")
    class DuplicateChecker : Comparator<CalendarData> {
        override fun compare(firstMeeting: CalendarData, secondMeeting: CalendarData): Int { //0, 1, -1
            // An entry with a sharing url and one without are never treated as duplicates.
            if (firstMeeting.sharingUrl != null && secondMeeting.sharingUrl == null
                || firstMeeting.sharingUrl == null && secondMeeting.sharingUrl != null
            ) {
                return 1
            }
            var compareResult = 0
            // The pattern stops at minutes, so starts at 10:00:05 and 10:00:50 match.
            val sdf = SimpleDateFormat(DEF_DATE_TIME_FORMAT, Locale.getDefault())
            val meetingId1 = firstMeeting.meetingId
            val meetingId2 = secondMeeting.meetingId
            val startTime1 = firstMeeting.startTime
            val startTime2 = secondMeeting.startTime
            if (firstMeeting.sharingUrl != null && secondMeeting.sharingUrl != null) {
                if (firstMeeting.eventId.equals(secondMeeting.eventId, ignoreCase = true)) {
                    if (sdf.format(firstMeeting.startTime)
                            .equals(sdf.format(secondMeeting.startTime), ignoreCase = true)
                    ) {
                        // When both start in the same minute, a blank first title takes the
                        // second's title; otherwise the first's title overwrites the second's.
                        if (firstMeeting.calendarTitle.isNullOrBlank()) {
                            firstMeeting.calendarTitle = secondMeeting.calendarTitle
                        } else {
                            secondMeeting.calendarTitle = firstMeeting.calendarTitle
                        }
                    }
                    // Formatted strings are compared as text, so 9/01/2024 sorts after 10/01/2024.
                    compareResult = sdf.format(firstMeeting.startTime)
                        .compareTo(sdf.format(secondMeeting.startTime))
                } else if (firstMeeting.eventId != null || secondMeeting.eventId != null) {
                    // The event ids differ here, and compareValues places a null id before any
                    // non-null one.
                    compareResult = compareValues(firstMeeting.eventId, secondMeeting.eventId)
                }
                return compareResult
            } else if (!meetingId1.isNullOrBlank() && !meetingId2.isNullOrBlank()) {
                if (meetingId1.equals(meetingId2, ignoreCase = true) && startTime1 != null && startTime2 != null) {
                    if (sdf.format(startTime1)
                            .equals(sdf.format(startTime2), ignoreCase = true)
                    ) {
                        val calendarTitle = firstMeeting.calendarTitle
                        // Unlike the branch above, the second title is copied only when the first
                        // is null, not when it is empty.
                        if (calendarTitle != null) {
                            if (calendarTitle.isNotEmpty()) {
                                secondMeeting.calendarTitle = calendarTitle
                            }
                        } else if (!secondMeeting.calendarTitle.isNullOrEmpty()) {
                            firstMeeting.calendarTitle = secondMeeting.calendarTitle
                        }
                    }
                    compareResult =
                        sdf.format(startTime1).compareTo(sdf.format(startTime2))
                } else {
                    // Different ids, or a missing start time, are ordered by case-sensitive
                    // meeting id.
                    compareResult = meetingId1.compareTo(meetingId2)
                }
                return compareResult
            }
            // This is reached when either meeting id is null or blank, so all such entries compare
            // as equal and the TreeSet keeps one of them.
            return compareResult
        }
    }
}
