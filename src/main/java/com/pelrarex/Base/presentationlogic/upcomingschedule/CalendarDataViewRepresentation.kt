/*
 * Turns a set of meetings into the rows of the upcoming schedule list and formats each meeting's
 * texts. getViewItems groups meetings by the formatted day they start on. It writes a header for
 * each day, followed by one row per meeting built by getCalendarDataToBind. That method takes its
 * start and end texts from parseCalendarDataTimes and its countdown from getTimeOfMeeting, and it
 * turns that function's "-1" and "-2" results into flags. All day and time texts use the default
 * locale, and the clock texts follow the device's 12 or 24 hour setting.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils

import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.pelrarex.Base.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun getViewItems(
    calendarDataSet: Set<CalendarData>,
    context: Context
): List<ViewItem> {
    val items = mutableListOf<ViewItem>()
    val headers = mutableListOf<String>()
    // Meetings without a start time get no header and no row. The header text also serves as the
    // day key, so meetings that share weekday, month and day share a header.
    calendarDataSet.filter { it.startTime != null }.forEach {
        headers.add(
            SimpleDateFormat(
                "EEE MMM d",
                Locale.getDefault()
            )
                .format(it.startTime)
        )
    }
    // toSet keeps first-seen order, so days appear in the order of their first meeting in
    // calendarDataSet, and repeated days are dropped.
    headers.toSet().forEach { header ->
        when (header) {
            // todayLabel and tomorrowLabel are computed again on each comparison, so a match
            // depends on the clock at call time. The plain day text still follows the prefix.
            todayLabel -> {
                items.add(ViewItem.Header("${context.getString(R.string.today)}, $header"))
            }
            tomorrowLabel -> {
                items.add(ViewItem.Header("${context.getString(R.string.tomorrow)}, $header"))
            }
            else -> {
                items.add(ViewItem.Header(header))
            }
        }
        // Collects every meeting whose start formats to this header, so each meeting lands under
        // exactly one day. Rows keep calendarDataSet's iteration order.
        val calendarDataLocalSet = mutableListOf<CalendarData>()
        calendarDataSet.filter { it.startTime != null }.forEach {
            header.let { header ->
                if (SimpleDateFormat(
                        "EEE MMM d",
                        Locale.getDefault()
                    )
                        .format(it.startTime) == header
                )
                    calendarDataLocalSet.add(it)
            }
        }

        for (data in calendarDataLocalSet) {
            items.add(
                ViewItem.CalendarData(
                    getCalendarDataToBind(data, context)
                )
            )
        }
    }
    return items
}

fun getCalendarDataToBind(
    calendarData: CalendarData,
    context: Context
): CalendarDataViewRepresentation {

    val calendarTitle = calendarData.calendarTitle.orEmpty()
    val calendarDataTime = parseCalendarDataTimes(calendarData, context)
    val startTime = calendarDataTime.first
    val endTime = calendarDataTime.second
    val timeDiff = getTimeOfMeeting(context, calendarData)
    var timeToStart: String? = timeDiff.first
    var timeToStartString: String? = timeDiff.second
    var isNow = false
    var isStartTimeToday = false

    // "-1" means no countdown. isStartTimeToday is then true only for a meeting that starts today
    // and has already ended or has no end time.
    if (timeToStart == "-1") {
        calendarData.startTime?.let { isStartTimeToday = DateUtils.isToday(it) }
        timeToStart = null
        timeToStartString = null
    } else if (timeToStart == "-2") {
        isNow = true
        timeToStart = null
        timeToStartString = null
    }

    // Both parts are empty when either time is missing, because parseCalendarDataTimes then
    // returns empty strings.
    val timeRange = String.format(context.getString(R.string.meetingListTimeFormat), startTime, endTime)
    val detail = getCalendarDataDetails(calendarData, context, startTime, endTime)
    return CalendarDataViewRepresentation(
        calendarTitle,
        timeRange,
        timeToStartString,
        timeToStart,
        isNow,
        isStartTimeToday,
        detail
    )
}

/**
 * Copies the meeting's fields into the detail and builds one time text from the start date (month,
 * day and year, or empty with no start) and the already formatted start and end.
 */
fun getCalendarDataDetails(
    calendarData: CalendarData,
    context: Context,
    startTime: String,
    endTime: String
): CalendarDataDetail {
    return CalendarDataDetail(
        calendarData.meetingId,
        calendarData.emailList,
        calendarData.calendarTitle,
        calendarData.attendeePasscode,
        calendarData.organizer,
        String.format(
            context.getString(R.string.meetingDetailTimeFormat),
            calendarData.startTime?.let {
                SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(it)
            }.orEmpty(),
            startTime,
            endTime
        ),
        calendarData.sharingUrl,
        calendarData.scheduledId,
        calendarData.description,
        calendarData.calendarUniqueId,
        calendarData.registeredEventToken,
        calendarData.hostUrl
    )
}

/**
 * Computed on each read, so both labels follow the current date even if the process stays
 * alive past midnight.
 */
private val todayLabel get() = SimpleDateFormat(
    "EEE MMM d",
    Locale.getDefault()
).format(Calendar.getInstance().timeInMillis)

/**
 * Adds one calendar day to the current time through Calendar, so the label also moves correctly
 * across the end of a month or year.
 */
private val tomorrowLabel get() = SimpleDateFormat(
    "EEE MMM d",
    Locale.getDefault()
).format(Calendar.getInstance().apply { add(Calendar.DATE, 1) }
    .timeInMillis)

// First value is "-1" when no countdown applies, "-2" when the meeting is in progress,
// otherwise the minutes or hours until the start.
fun getTimeOfMeeting(context: Context, calendarData: CalendarData): Pair<String, String> {

    val startTime = calendarData.startTime
    val endTime = calendarData.endTime
    var timeDiffInMins = "-1"
    var timeDiffInMinsString = "-1"
    // Both times are needed; otherwise the result stays ("-1", "-1").
    if (startTime != null && endTime != null) {
        val nowTime = Calendar.getInstance().timeInMillis
        // Integer division truncates toward zero. A start 90.5 minutes away gives 90, and one 30
        // seconds away gives 0, which counts as already started.
        val timeBetweenNowAndStart = (startTime - nowTime) / (60 * 1000)
        val timeBetweenEndAndNow = (endTime - nowTime) / (60 * 1000)
        if (DateUtils.isToday(startTime)) {
            // A meeting with less than one whole minute left gives 0 here and is treated like one
            // that has ended, so it returns "-1".
            if (timeBetweenEndAndNow > 0) {
                // The first test repeats the outer one. A start at or before now means the meeting
                // is in progress.
                if (timeBetweenEndAndNow >= 0 && timeBetweenNowAndStart <= 0) {
                    timeDiffInMinsString =
                        context.resources.getString(R.string.now)
                    timeDiffInMins = "-2"
                } else if (timeBetweenNowAndStart < 60) {
                    timeDiffInMins = timeBetweenNowAndStart.toString()
                    timeDiffInMinsString = context.resources.getQuantityString(
                        R.plurals.minute,
                        timeBetweenNowAndStart.toInt()
                    )
                } else {
                    // Hours are truncated to whole numbers: 90 minutes and 119 minutes both give
                    // "1".
                    timeDiffInMins = (timeBetweenNowAndStart / 60).toString()
                    timeDiffInMinsString = context.resources.getQuantityString(
                        R.plurals.hour,
                        (timeBetweenNowAndStart / 60).toInt()
                    )
                }
            }
        }
    }
    return timeDiffInMins to timeDiffInMinsString
}

fun parseCalendarDataTimes(
    calendarData: CalendarData,
    context: Context
): Pair<String, String> {
    val startTimeValue = calendarData.startTime
    val endTimeValue = calendarData.endTime
    var startTimeText = ""
    var endTimeText = ""
    // Both times must be present; otherwise both texts stay empty.
    startTimeValue?.let { nonNullStartTime ->
        endTimeValue?.let { nonNullEndTime ->
            val startDate =
                SimpleDateFormat(
                    "d/MM/yyyy",
                    Locale.getDefault()
                ).format(startTimeValue)
            // These day-level texts are used only to compare the two dates.
            val endDate = SimpleDateFormat(
                "d/MM/yyyy",
                Locale.getDefault()
            ).format(endTimeValue)
            val startTimeFormat =
                SimpleDateFormat(getDefaultTimeFormatString(context), Locale.getDefault())
            // The end time shows its date only when the meeting ends on another day
            val endTimeFormat =
                if (endDate.equals(
                        startDate,
                        ignoreCase = true
                    )
                )
                    startTimeFormat else SimpleDateFormat(
                    "d/MM/yyyy, ${getDefaultTimeFormatString(context)}",
                    Locale.getDefault()
                )
            startTimeText = startTimeFormat.format(nonNullStartTime)
            endTimeText = endTimeFormat.format(nonNullEndTime)
        }
    }
    return startTimeText to endTimeText
}

/**
 * Follows the device's 24-hour setting. "H:mm" shows hours without a leading zero, and "h:mm aa"
 * adds the AM/PM marker.
 */
fun getDefaultTimeFormatString(context: Context): String {
    return if (DateFormat.is24HourFormat(context)) "H:mm" else "h:mm aa"
}

/**
 * One meeting row of the upcoming list, with its texts already formatted.
 */
data class CalendarDataViewRepresentation(
    val calendarTitle: String,
    val timeRange: String,
    val timeToStartString: String?,
    val timeToStart: String?,
    val isNow: Boolean,
    val isStartTimeToday: Boolean,
    val calendarDataDetail: CalendarDataDetail
)
