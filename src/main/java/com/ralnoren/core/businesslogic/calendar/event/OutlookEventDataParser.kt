/*
 * Turns an Outlook calendar response into a sorted set of CalendarData for the upcoming schedule.
 * An event is kept only if its subject is non-null, EventDataParser derives a URL for it, and
 * setEventCredentials then returns true. Kept events get their title, body, organizer, sorted
 * attendee emails, source type and start and end times set, and go into a TreeSet ordered by
 * Sorter. The set is then handed to eventDataParser.filterEventData, whose Single is what the
 * method returns.
 */
package com.ralnoren.core.businesslogic.calendar.event

import com.ralnoren.core.businesslogic.calendar.Sorter
import com.ralnoren.core.businesslogic.calendar.model.OutlookData
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.core.businesslogic.upcomingschedule.model.Next
import com.google.api.client.util.DateTime
import io.reactivex.rxjava3.core.Single
import java.util.TreeSet
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OutlookEventDataParser : KoinComponent {
    /**
     * Koin resolves this lazily, on its first use inside parseOutlookDataForEvent.
     */
    private val eventDataParser: EventDataParser by inject()

    fun parseOutlookDataForEvent(outlookData: OutlookData): Single<Set<CalendarData>> {
        // A TreeSet with a comparator treats elements that Sorter compares as equal as duplicates,
        // so only the first of them added is kept.
        val outlookEventDataSet: MutableSet<CalendarData> = TreeSet(Sorter())
        outlookData.value.forEach {
            val eventInfo = CalendarData()
            val subject = it.subject
            if (subject != null) {
                // A null subject drops the event entirely, while an empty one falls back to the
                // default title, which then also goes to getEventUrl.
                val finalSubject = if (subject.isEmpty()) "Ralnoren Event" else subject
                val eventBody = it.body.content
                val eventLocation = it.location.displayName
                // The URL may come from the body, the location or the title; a null result drops
                // the event.
                val eventUrl = eventDataParser.getEventUrl(eventBody, eventLocation, finalSubject)
                if (eventUrl != null) {
                    // eventInfo is passed in before any other field is set, and the remaining
                    // fields are filled only when this call returns true.
                    val credentialsPresent =
                        eventDataParser.setEventCredentials(eventUrl, eventInfo)
                    if (credentialsPresent) {
                        eventInfo.calendarTitle = finalSubject
                        eventInfo.description = eventBody
                        eventInfo.isScheduled = false
                        it.organizer.emailAddress?.let { organizerEmail ->
                            eventInfo.organizer = organizerEmail.address
                        }

                        if (it.attendees != null) {
                            // Add attendees email addresses
                            val attendeesList = ArrayList<String>()
                            it.attendees.forEach { attendee ->
                                attendee.emailAddress?.address?.let { email ->
                                    attendeesList.add(email)
                                }
                            }
                            // Sort attendee email addresses
                            attendeesList.sort()
                            eventInfo.emailList = attendeesList
                        }

                        eventInfo.dataSourceType = "calendar_api"

                        // DateTime.value is milliseconds since the epoch; a malformed time string
                        // throws here, synchronously, before any Single exists.
                        val startTime = DateTime.parseRfc3339(it.start.dateTime).value
                        val endTime = DateTime.parseRfc3339(it.end.dateTime).value
                        eventInfo.next = Next(startTime, endTime)
                        eventInfo.startTime = startTime
                        eventInfo.endTime = endTime
                        outlookEventDataSet.add(eventInfo)
                    }
                }
            }
        }
        // This count is taken before filterEventData, so it can be larger than the number of
        // events finally emitted.
        Timber.tag(TAG).i("There are ${outlookEventDataSet.size} parsed outlook events in the list")
        return eventDataParser.filterEventData(outlookEventDataSet)
    }

    companion object
}
