/*
 * Turns Google Calendar items into CalendarData entries for events that carry a live-event link,
 * then hands them to EventDataParser for the server-side role check. An item is kept only if
 * getEventUrl finds a link and setEventCredentials accepts it. The kept entries are filled from
 * the item and gathered in a set ordered by Sorter, and filterEventData then trims that set to
 * entries with an accepted role.
 */
package com.ralnoren.core.businesslogic.calendar.event

import com.ralnoren.core.businesslogic.calendar.Sorter
import com.ralnoren.core.businesslogic.calendar.model.GoogleData
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.core.businesslogic.upcomingschedule.model.Next
import com.google.api.client.util.DateTime
import io.reactivex.rxjava3.core.Single
import java.util.TreeSet
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class GoogleEventDataParser : KoinComponent {

    /**
     * Resolved lazily through Koin on first use.
     */
    private val eventDataParser: EventDataParser by inject()

    fun parseGoogleDataForEvent(googleData: GoogleData): Single<Set<CalendarData>> {
        // A TreeSet drops any entry that Sorter compares as equal to one already added.
        val calendarDataSet: TreeSet<CalendarData> = TreeSet(Sorter())
        for (data in googleData.items) {
            val calendarData = CalendarData()
            // A blank summary falls back to a fixed title, which is also the last text searched
            // for a link.
            val title = data.summary.let {
                if (it.isNullOrEmpty())
                    "Ralnoren Event"
                else
                    it
            }
            val description = data.description
            val location = data.location
            val sharingUrl = eventDataParser.getEventUrl(description, location, title)
            if (sharingUrl != null && eventDataParser.setEventCredentials(
                    sharingUrl,
                    calendarData
                )
            ) {
                calendarData.calendarTitle = title
                calendarData.description = description
                calendarData.isScheduled = false
                calendarData.organizer = data.organizer?.email
                val attendeeList = mutableListOf<String>()
                data.attendees?.forEach { attendee ->
                    attendee.email?.let { attendeeList.add(it) }
                }
                // Sorted, so two items listing the same attendees in different orders produce
                // equal lists.
                attendeeList.sort()
                calendarData.emailList = attendeeList
                calendarData.dataSourceType = "calendar_api"
                // A timed event uses dateTime, and an all-day event has only a date, which is
                // parsed instead. The value is milliseconds since the epoch, and a bound is null
                // when the item has neither.
                val start  = when {
                    data.start?.dateTime != null -> DateTime.parseRfc3339(data.start.dateTime).value
                    data.start?.date != null -> DateTime.parseRfc3339(data.start.date).value
                    else -> null
                }

                val end = when {
                    data.end?.dateTime != null ->DateTime.parseRfc3339(data.end.dateTime).value
                    data.end?.date != null -> DateTime.parseRfc3339(data.end.date).value
                    else -> null
                }
                calendarData?.next = Next(start, end)
                calendarData.startTime = start
                calendarData.endTime = end
                calendarDataSet.add(calendarData)
            }
        }
        // The count is taken before the role filter, so it can exceed what the returned Single
        // emits.
        Timber.tag(GOOGLE_EVENT_DATA_PARSER).i("There are ${calendarDataSet.size} parsed google event in the list")
        // filtering out the google events for not getting other ralnoren event
        return eventDataParser.filterEventData(calendarDataSet)
    }

    companion object
}
