/*
 * Builds the device-calendar part of the meeting list. getInvitedData first checks the calendar
 * permission, then reads calendar instances from the content provider and keeps only those whose
 * text yields a meeting link. It merges them with what EventDataParser derives from them. Both
 * lists go into one TreeSet ordered by Sorter, so entries the comparator ranks as equal appear
 * once. Any exception while reading or filtering becomes a ServerError event instead of an error
 * signal. A missing permission is answered with an Error event and no query runs.
 */
package com.ralnoren.core.businesslogic.calendar.providers.device

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import com.ralnoren.core.businesslogic.calendar.InvitedDataParser
import com.ralnoren.core.businesslogic.calendar.MAX_LIMIT
import com.ralnoren.core.businesslogic.calendar.MIN_LIMIT
import com.ralnoren.core.businesslogic.calendar.Sorter
import com.ralnoren.core.businesslogic.calendar.event.EventDataParser
import com.ralnoren.core.businesslogic.upcomingschedule.ErrorType
import com.ralnoren.core.businesslogic.upcomingschedule.SyncCalendarDataEvent
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.core.businesslogic.upcomingschedule.model.Next
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import java.util.TreeSet

/**
 * Reads the meetings of the device's own calendars (CalendarContract instances between MIN_LIMIT
 * and MAX_LIMIT) the way GoogleDataParser reads a Google response; event entries go through
 * [EventDataParser].
 */
class DeviceCalendarDataParser(
    private val context: Context,
    private val eventDataParser: EventDataParser
) {

    /**
     * One instance is reused for every cursor row, both to find the meeting link and to fill the
     * meeting credentials.
     */
    private val invitedDataParser = InvitedDataParser()

    fun hasCalendarPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * The permission is checked when this method is called, not when the Single is subscribed, so
     * a Single built earlier keeps the answer of that moment.
     */
    fun getInvitedData(): Single<SyncCalendarDataEvent> {
        if (!hasCalendarPermission()) {
            return Single.just(SyncCalendarDataEvent.Error(ErrorType.NeedCalendarPermission))
        }
        // fromCallable defers the content-provider query until subscription, and the query runs on
        // whatever thread subscribes.
        return Single.fromCallable { parseDeviceData() }
            .flatMap { parsed ->
                eventDataParser.filterEventData(parsed).map { events ->
                    val set: TreeSet<CalendarData> = TreeSet(Sorter())
                    // parsed is added before events. When Sorter ranks a derived entry equal to a
                    // device entry, TreeSet keeps the device entry and drops the later one.
                    set.addAll(parsed)
                    set.addAll(events)
                    // The cast widens Success to SyncCalendarDataEvent so that onErrorReturn can
                    // supply a ServerError of the same type.
                    SyncCalendarDataEvent.Success(set.toList()) as SyncCalendarDataEvent
                }
            }
            .onErrorReturn { SyncCalendarDataEvent.ServerError(it) }
    }

    private fun parseDeviceData(): Set<CalendarData> {
        val set = sortedSetOf<CalendarData>(Sorter())
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        // Instances.CONTENT_URI takes the window's begin and end as two appended millisecond
        // segments. MIN_LIMIT and MAX_LIMIT are functions, so the window is taken from the clock
        // on each read.
        ContentUris.appendId(builder, MIN_LIMIT.invoke().time)
        ContentUris.appendId(builder, MAX_LIMIT.invoke().time)
        val projection = arrayOf(
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.ORGANIZER
        )
        // If query returns null, no rows are read and an empty set is returned. use closes the
        // cursor even when a row throws.
        context.contentResolver.query(
            builder.build(), projection, null, null, CalendarContract.Instances.BEGIN + " ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 title, 1 description, 2 location,
                // 3 begin, 4 end, 5 organizer. A blank or missing title falls back to the fixed
                // meeting name.
                val summary = cursor.getString(0).let { if (it.isNullOrEmpty()) "Ralnoren Meeting" else it }
                val description = cursor.getString(1)
                val location = cursor.getString(2)
                // Instances whose description, location and title yield no meeting link are
                // skipped.
                val meetingLink = invitedDataParser.getMeetingUrl(description, location, summary) ?: continue
                val calendarData = CalendarData()
                // Only rows whose link fills the credentials are kept. The CalendarData built for
                // any other row is discarded.
                if (invitedDataParser.setMeetingCredentials(meetingLink, calendarData)) {
                    val startTime = cursor.getLong(3)
                    val endTime = cursor.getLong(4)
                    calendarData.calendarTitle = summary
                    calendarData.description = description
                    calendarData.isScheduled = false
                    calendarData.organizer = cursor.getString(5)
                    calendarData.dataSourceType = "native_calendar"
                    calendarData.next = Next(startTime, endTime)
                    calendarData.startTime = startTime
                    calendarData.endTime = endTime
                    set.add(calendarData)
                }
            }
        }
        Timber.tag("DeviceCalendarDataParser").i("There are ${set.size} parsed device meetings in the list")
        return set
    }
}
