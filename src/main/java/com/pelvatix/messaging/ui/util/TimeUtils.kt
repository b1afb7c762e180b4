/*
 * Formats message timestamps for chat display by turning an epoch-millisecond time into a relative
 * label (yesterday or a weekday name) or a short locale date, optionally followed by the time. The
 * two shorter formatTimeStamp overloads fill in SHORT locale date and time formats and
 * showToday=false, then delegate to the full overload. Formatting writes into the shared dateBuf
 * from TimeUtilsKt, which the full overload locks. The object also turns durations into
 * clock-style strings and time gaps into whole minutes.
 */
package com.pelvatix.messaging.ui.util

import android.content.Context
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.ui.R
import java.text.DateFormat
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtils {

    /**
     * Fixed US-locale patterns: a 12-hour time with an AM/PM marker, such as 03:07 PM, and a
     * two-digit month, day and year separated by slashes.
     */
    val CHAT_TIME_FORMAT = SimpleDateFormat("hh:mm a", Locale.US)
    val CHAT_DATE_FORMAT = SimpleDateFormat("MM/dd/yy", Locale.US)

    fun formatTimeStamp(
        context: Context,
        time: Long,
        locale: Locale = Locale.getDefault(),
        includeTime: Boolean
    ): String {
        // Uses the SHORT date and time styles of the given locale.
        return formatTimeStamp(context, time, locale, includeTime, DateFormat.getDateInstance(DateFormat.SHORT, locale), DateFormat.getTimeInstance(DateFormat.SHORT, locale))
    }

    fun formatTimeStamp(
        context: Context,
        time: Long,
        locale: Locale = Locale.getDefault(),
        includeTime: Boolean,
        dateFormat: DateFormat?,
        timeFormat: DateFormat?
    ): String {
        // Passes showToday=false, so same-day times get no "today" prefix.
        return formatTimeStamp(context, time, locale, includeTime, dateFormat, timeFormat, false)
    }

    fun formatTimeStamp(
        context: Context,
        time: Long,
        locale: Locale = Locale.getDefault(),
        includeTime: Boolean,
        dateFormat: DateFormat? = DateFormat.getDateInstance(DateFormat.SHORT, locale),
        timeFormat: DateFormat? = DateFormat.getTimeInstance(DateFormat.SHORT, locale),
        showToday:Boolean
    ): String {
        val msgCal = Calendar.getInstance()
        msgCal.timeInMillis = time

        val today = Calendar.getInstance()

        // Both calendars use the default time zone, so this means the same local calendar day, not
        // within 24 hours.
        val isToday = msgCal[Calendar.YEAR] == today[Calendar.YEAR] &&
                msgCal[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]

        // dateBuf is one buffer shared by every call, so it is locked here, and each branch clears
        // it before formatting into it.
        return synchronized(dateBuf) {
            // Only earlier days get a relative label. A later time on another day falls to the
            // else branch and shows just the time.
            if (!isToday && msgCal.timeInMillis < today.timeInMillis) {
                // daysAgo stops at MAX_DAYS_AGO (7). For example, a message from two calendar days
                // back gives 2 and shows a weekday name.
                val date = daysAgo(msgCal, today)
                var dateStr: String = if (date == 1L) {
                    context.getString(R.string.vzm_yesterday)
                } else if (date < MAX_DAYS_AGO) {
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes a
                    // seven-entry array that starts at Sunday.
                    context.resources.getStringArray(R.array.vzm_week_days)[msgCal[Calendar.DAY_OF_WEEK] - 1]
                } else {
                    dateBuf.setLength(0)
                    // format appends to dateBuf and returns it, so toString copies the text before
                    // the buffer is cleared for the time.
                    dateFormat?.format(msgCal.time, dateBuf, FieldPosition(0)).toString()
                }
                if (includeTime) {
                    // Clears the date text so the time is not appended after it.
                    dateBuf.setLength(0)
                    dateStr += " "+timeFormat?.format(msgCal.time, dateBuf, FieldPosition(0))
                }

                dateStr
            } else {
                dateBuf.setLength(0)
                // The today label is joined straight to the time, with no separator.
                var dateStr = if(showToday) context.getString(R.string.vzm_today) else ""
                dateStr += timeFormat?.format(msgCal.time, dateBuf, FieldPosition(0))

                dateStr
            }
        }
    }

    /**
     * A negative duration returns an empty string. Under an hour the result is mm:ss, otherwise
     * hh:mm:ss. For example, 3,725,000 ms is 1 h 2 min 5 s, which gives "01:02:05".
     */
    fun getReadableDuration(duration:Long) : String {
        var durationInString = ""
        if (duration > -1) {
            val hrs = TimeUnit.MILLISECONDS.toHours(duration)
            val mns = TimeUnit.MILLISECONDS.toMinutes(duration) % 60
            val sec = TimeUnit.MILLISECONDS.toSeconds(duration) % 60
            if (hrs == 0L) {
                durationInString = String.format("%02d:%02d", mns, sec);

            } else {
                durationInString = String.format("%02d:%02d:%02d", hrs, mns, sec);
            }
        }
        return durationInString
    }
    /**
     * Both branches produce the same output: the short time alone, whatever the day.
     */
    fun getTReadableTimeStamp(
        time: Long,
        locale: Locale = Locale.getDefault(),
        timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale),
        ) : String {
        val today = Calendar.getInstance()
        val msgCal = Calendar.getInstance()
        msgCal.timeInMillis = time

        val isToday = msgCal[Calendar.YEAR] == today[Calendar.YEAR] &&
                msgCal[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]

        dateBuf.setLength(0)
        return if (isToday) {
            timeFormat.format(msgCal.time, dateBuf, FieldPosition(0)).toString()
        } else {
            dateBuf.setLength(0)
            ""+timeFormat.format(msgCal.time, dateBuf, FieldPosition(0))
        }
    }
    fun getTimeDifferenceInMin(endTime: Long, startTime:Long) : Long {
        // Integer division truncates, so a 119,999 ms gap gives 1 minute. The result is negative
        // when endTime precedes startTime.
        val diff =  ((endTime - startTime) / 1000) / 60
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.d("chat.msg.time: Time difference between bubble endTime: $endTime, startTime : $startTime, diff :${diff}")
        return diff
    }

}
