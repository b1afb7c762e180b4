package com.ralnoren.core.businesslogic.schedule

import com.rensatia.scheduling.MeetingDetailsResponse
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.core.businesslogic.upcomingschedule.model.Next

/**
 * Turns the scheduling service's meetings and events into [CalendarData] rows of the upcoming list.
 */
class ScheduleDataParser {

    /**
     * Meetings the user scheduled through the meeting api.
     */
    fun parseScheduledMeetings(meetings: List<MeetingDetailsResponse>): List<CalendarData> =
        meetings.map { toCalendarData(it, MEETING_API) }

    /**
     * Events the user is invited to or hosts, read from the event api.
     */
    fun parseInvitedEvents(events: List<MeetingDetailsResponse>): Set<CalendarData> =
        events.map { toCalendarData(it, EVENT_API) }.toSet()

    private fun toCalendarData(meeting: MeetingDetailsResponse, sourceType: String): CalendarData {
        // A recurring meeting carries its coming occurrence in next; a single one only start/end.
        val start = meeting.next?.start ?: meeting.start
        val end = meeting.next?.end ?: meeting.end
        return CalendarData(
            meetingId = meeting.meetingId,
            calendarTitle = meeting.meetingTitle,
            startTime = start,
            endTime = end,
            scheduledId = meeting.scheduledId,
            attendeePasscode = meeting.attendeePasscode,
            description = meeting.description,
            isScheduled = meeting.isScheduled ?: true,
            organizer = meeting.moderator?.username,
            emailList = (meeting.emailList ?: meeting.attendees?.map { it?.email })?.filterNotNull(),
            dataSourceType = meeting.dataSourceType ?: sourceType,
            next = Next(start, end),
            endPointType = meeting.endPointType,
            registeredEventToken = meeting.registeredEventToken,
            sharingUrl = meeting.sharingUrl,
            eventId = meeting.eventId,
            role = meeting.role,
            moderatorUrl = meeting.moderatorUrl,
            attendeeUrl = meeting.attendeeUrl,
            panelistUrl = meeting.panelistUrl,
            hostUrl = meeting.hostUrl
        )
    }

    companion object {
        /** dataSourceType of rows read from the meeting api (see CalendarDao). */
        const val MEETING_API = "meeting_api"
        /** dataSourceType of rows read from the event api (see CalendarDao). */
        const val EVENT_API = "event_api"
    }
}
