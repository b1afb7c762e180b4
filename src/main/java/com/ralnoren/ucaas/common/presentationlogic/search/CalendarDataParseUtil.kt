/*
 * Turns a CalendarData's start and end times, read as epoch milliseconds, into a pair of display
 * strings. Their clock style follows the device's 12- or 24-hour setting.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Receiver form of the function below. On the JVM both would compile to the same static signature,
 * so this one is renamed parseTimesOf to avoid the clash.
 */
@JvmName("parseTimesOf")
fun CalendarData.parseCalendarDataTimes(context: Context): Pair<String, String> = parseCalendarDataTimes(this, context)

@SuppressLint("SimpleDateFormat")
fun parseCalendarDataTimes(calendarData: CalendarData, context: Context): Pair<String, String> {
    // If either time is null, the chain yields null and the result falls back to two empty
    // strings.
    val timePair = calendarData.startTime?.toLong()?.let { startTime ->
        calendarData.endTime?.toLong()?.let { endTime ->
            val timeFormatter =
                SimpleDateFormat(getDefaultTimeFormatString(context), Locale.getDefault())
            // Only the start carries the date, so a meeting renders as "25 Nov, 9:30 AM" to "10:00
            // AM".
            val timeFormatterWithDate = SimpleDateFormat(
                "d MMM, ${getDefaultTimeFormatString(context)}",
                Locale.getDefault()
            )

            val startTimeString = timeFormatterWithDate.format(startTime)
            val endTimeString = timeFormatter.format(endTime)
            startTimeString to endTimeString

        }
    }

    return timePair ?: "" to ""
}

fun getDefaultTimeFormatString(context: Context): String {
    // The "aa" pattern adds the AM/PM marker, which the 24-hour pattern leaves out.
    return if (DateFormat.is24HourFormat(context)) "H:mm" else "h:mm aa"
}

/**
 * SimpleDateFormat format.
 * Date will be displayed as 25 Nov.
 *
 * @return SimpleDateFormat
 */
@SuppressLint("SimpleDateFormat")
fun getDateFormatWithDayAndMonth(): SimpleDateFormat {
    return SimpleDateFormat("d MMM", Locale.getDefault())
}
