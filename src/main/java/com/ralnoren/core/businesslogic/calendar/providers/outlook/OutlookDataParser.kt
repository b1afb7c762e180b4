/*
 * Turns an Outlook events response into a set of CalendarData meetings, keeping only events with a
 * non-null subject and a meeting URL that InvitedDataParser accepts. For each event, the body
 * content, location name and subject go to getMeetingUrl. The resulting URL and a fresh
 * CalendarData then go to setMeetingCredentials. An event that fails either step is skipped.
 * Accepted events get title, description, organizer, sorted attendee emails and start/end times,
 * and are collected in Sorter order.
 */
package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.ralnoren.core.businesslogic.calendar.InvitedDataParser
import com.ralnoren.core.businesslogic.calendar.Sorter
import com.ralnoren.core.businesslogic.calendar.model.OutlookData
import com.ralnoren.core.businesslogic.calendar.model.OutlookEventAttendee
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.core.businesslogic.upcomingschedule.model.Next
import com.google.api.client.util.DateTime
import java.util.TreeSet
import timber.log.Timber

class OutlookDataParser {

    private val invitedDataParser: InvitedDataParser = InvitedDataParser()
    fun parseOutlookData(outlookData: OutlookData) : MutableSet<CalendarData>{
        // The TreeSet drops any item its comparator ranks equal to one already present, so the
        // returned set can hold fewer meetings than were accepted.
        val meetingList = TreeSet(Sorter()) as MutableSet<CalendarData>

        for(entry in outlookData.value){
            val dataItem = CalendarData()
            // A null subject skips the event, while an empty one falls back to a default title on
            // the next line.
            var subject: String = entry.subject ?: continue
            subject = subject.ifEmpty { "Ralnoren Meeting" }
            val description = entry.body.content
            val location = entry.location.displayName
            val url = invitedDataParser.getMeetingUrl(description, location, subject)
            if(url != null){
                val matches: Boolean = invitedDataParser.setMeetingCredentials(url,dataItem)
                if(!matches){
                    continue
                }
            }
            else{
                continue
            }

            dataItem.calendarTitle = subject
            dataItem.description = description
            dataItem.isScheduled = false

            entry.organizer.emailAddress?.let {
                dataItem.organizer = it.address
            }

            val attendees: List<OutlookEventAttendee> = entry.attendees

            val emailList = mutableListOf<String>()
            // Attendees with no email address object or no address string are left out of the
            // list.
            for(attendee in attendees){
                val emailAddress = attendee.emailAddress
                if(emailAddress != null){
                    emailAddress.address?.let {
                        emailList.add(it)
                    }
                }
            }
            emailList.sort()
            dataItem.emailList = emailList
            dataItem.dataSourceType = "calendar_api"
            // The value of a parsed DateTime is milliseconds since the epoch, and the same numbers
            // feed both next and the start/end fields.
            val startTime = DateTime.parseRfc3339(entry.start.dateTime).value
            val endTime = DateTime.parseRfc3339(entry.end.dateTime).value
            dataItem.next = Next(startTime, endTime)
            dataItem.startTime = startTime
            dataItem.endTime = endTime
            meetingList.add(dataItem)
        }
        Timber.tag("OutlookDataParser").i(
            "There are ${meetingList.size} parsed outlook meetings in the list"
        )
        return meetingList
    }

    companion object
}
