/*
 * Turns a Google calendar response into CalendarData entries, keeping only items that carry a
 * usable meeting link. For each item, the title, description, location and first video entry point
 * go to InvitedDataParser to find a URL. Only items whose credentials are then set on the
 * CalendarData are filled in and kept. Results come back in a set ordered by Sorter.
 */
package com.ralnoren.core.businesslogic.calendar.providers.google

import com.ralnoren.core.businesslogic.calendar.InvitedDataParser
import com.ralnoren.core.businesslogic.calendar.Sorter
import com.ralnoren.core.businesslogic.calendar.model.GoogleData
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.core.businesslogic.upcomingschedule.model.Next
import com.google.api.client.util.DateTime
import timber.log.Timber

class GoogleDataParser {

  private val invitedDataParser = InvitedDataParser()

  fun parseGoogleData(googleData: GoogleData): Set<CalendarData> {
    val set = sortedSetOf<CalendarData>(Sorter())
    for (item in googleData.items) {
      val calendarData = CalendarData()
      // A null or empty summary falls back to a fixed title, and the URL search also sees that
      // fallback title.
      val summary =
        item.summary.let {
          if (it.isNullOrEmpty()) {
            "Ralnoren Meeting"
          } else {
            it
          }
        }
      val description = item.description
      val location = item.location
      var link: String? = null
      item.conferenceData?.let {
        it.entryPoints?.let { list ->
          // The first video entry point is used
          link = list.firstOrNull { entryPoint ->
            entryPoint.entryPointType.equals("video", true)
          }?.uri
        }
      }
      // Items with no URL found are skipped, and so are items for which setMeetingCredentials
      // returns false.
      val meetingLink = invitedDataParser.getMeetingUrl(description, location, summary, link)

      meetingLink?.let { url ->
        if (invitedDataParser.setMeetingCredentials(url, calendarData)) {
          calendarData.calendarTitle = summary
          calendarData.description = description
          calendarData.isScheduled = false
          calendarData.organizer = item.organizer?.email
          val emails = mutableListOf<String>()
          item.attendees?.forEach {
            it.email?.let { email ->
              emails.add(email)
            }
          }
          // Attendees without an email are left out and the rest are sorted, so the list order
          // does not depend on the order of the response.
          emails.sort()
          calendarData.emailList = emails
          calendarData.dataSourceType = "calendar_api"
          // A timed event's dateTime is preferred; an all-day event has only a date, which is
          // parsed the same way; with neither, the time stays null. The value is in milliseconds
          // since the epoch.
          val startTime: Long? = item.start?.run {
            if (dateTime != null) {
              DateTime.parseRfc3339(dateTime).value
            } else if (date != null) {
              DateTime.parseRfc3339(date).value
            } else {
              null
            }
          }
          val endTime: Long? = item.end?.run {
            if (dateTime != null) {
              DateTime.parseRfc3339(dateTime).value
            } else if (date != null) {
              DateTime.parseRfc3339(date).value
            } else {
              null
            }
          }

          calendarData.next = Next(startTime, endTime)
          calendarData.startTime = startTime
          calendarData.endTime = endTime
          // An entry that Sorter ranks equal to one already added is dropped.
          set.add(calendarData)
        }
      }
    }
    Timber.tag("GoogleDataParser")
      .i("There are ${set.size} parsed google meetings in the list")
    return set
  }

  companion object
}
