package com.ralnoren.core.businesslogic.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

const val TIME_FORMAT_12HR = "h:mm aa"
const val DATE_FORMAT = "d MMM EE"
const val TELE_HEALTH_DATE_FORMAT = "EE MMM d | hh:mm a"
const val CALLING_DATE_FORMAT = "d/MM/yy"
const val REPORT_PROBLEM_DATE_FORMAT = "d MMM"
const val STATUS_EXPIRY_TIME_FORMAT = "MMM dd, hh:mm aa"
const val TODAY = "A"
const val YESTERDAY = "B"
const val OLDER = "C"


class TimeUtil(val context: Context) {

    /**
     * Returns the current time in milliseconds.
     */
    val currentTime: Long
        get() = System.currentTimeMillis()


    /**
     * Returns the timestamp of the start of the current day.
     */
    fun getCurrentTimeInMilliSec(): Long {
        val today = LocalDate.now()
        val calendarInstance = Calendar.getInstance()
        // clear() zeroes the hour, minute, second and millisecond fields, so the result is local
        // midnight rather than today's date at the current clock time.
        calendarInstance.clear()
        // Calendar months run from 0, while LocalDate.monthValue runs 1 to 12.
        calendarInstance.set(today.year, today.monthValue - 1, today.dayOfMonth)
        return calendarInstance.timeInMillis
    }

    /**
     * Adds the specified number of extra days to the current date, and formats the result with the specified date format.
     * @param extraDays The number of extra days to add to the current date.
     * @param format The format to use to format the resulting date.
     */
    fun addExtraDaysToCurrentDate(extraDays: Long, format: String): String? {
        val today = LocalDate.now()
        val futureDate = today.plus(extraDays, ChronoUnit.DAYS)
        val formatter = DateTimeFormatter.ofPattern(format)
        return futureDate.format(formatter)
    }

    fun addExtraDaysToCurrentDateReturnTimestamp(extraDays: Long): Long {
        val today = LocalDate.now()
        val futureDate = today.plus(extraDays, ChronoUnit.DAYS)

        val calendarInstance = Calendar.getInstance()
        calendarInstance.clear()
        // Same as the start-of-day case: clear() gives midnight, and the month is shifted to
        // Calendar's 0-based numbering.
        calendarInstance.set(futureDate.year, futureDate.monthValue - 1, futureDate.dayOfMonth)
        return calendarInstance.timeInMillis
    }

    fun getTimeStampTimeFromTimePicker(timeInMilliSec: Long, hourOfDay: Int, minute: Int): Long {
        val c = Calendar.getInstance()
        c.time = Date(timeInMilliSec)
        // The date, seconds and milliseconds of the given timestamp are kept; only the hour and
        // minute change.
        c[Calendar.HOUR_OF_DAY] = hourOfDay
        c[Calendar.MINUTE] = minute
        return c.timeInMillis
    }

    /**
     * Returns the current time in milliseconds plus the given number of minutes.
     */
    fun addExtraMinuteToCurrentTime(extraMinutes: Int): Long {
        // The product is computed in Int before it is added to the Long, so extraMinutes must stay
        // within about ±35,791 (35,791 * 60,000 ≈ 2.147e9).
        val addMinuteToTimestamp = System.currentTimeMillis() + extraMinutes * 60 * 1000
        return addMinuteToTimestamp
    }

    /**
     * Adds the specified number of extra minutes to the current time, and returns the hour and minute components of the resulting time as a Pair.
     * @param extraMinutes The number of extra minutes to add to the current time.
     */
    fun addExtraMinutesAndGetHoursAndMinutes(extraMinutes: Int): Pair<Int, Int>? {
        // The hour comes from the 24-hour "H" field (0 to 23), so it wraps past midnight: 23:50
        // plus 20 minutes gives (0, 10).
        val time = addExtraMinutesToCurrentTime(extraMinutes, "H:mm")
        val timeList = time.split(":")
        if (timeList.size > 1)
            return Pair(timeList[0].toInt(), timeList[1].toInt())
        else
            return null
    }

    /**
     * Adds the specified number of extra minutes to the current time, and formats the result with the specified date format.
     * @param extraMinutes The number of extra minutes to add to the current time.
     * @param format The format to use to format the resulting time.
     */
    fun  addExtraMinutesToCurrentTime(extraMinutes: Int, format: String): String {
        // Formatting and then parsing with the same pattern keeps only the fields in that pattern.
        // With "H:mm", seconds are dropped and the parsed date lands on the epoch day.
        val time = dateFormat(format).format(currentTime)
        val d = dateFormat(format).parse(time)
        val calendarInstance = Calendar.getInstance()
        calendarInstance.time = d ?: Date()
        calendarInstance.add(Calendar.MINUTE, extraMinutes)
        val newTime = dateFormat(format).format(calendarInstance.time)
        return newTime
    }

    fun addExtraMinutesToCurrentTime(extraMinutes: Int): Long {
        val calendarInstance = Calendar.getInstance()
        calendarInstance.add(Calendar.MINUTE, extraMinutes)
        return calendarInstance.timeInMillis
    }

    fun addExtraMinutesToGivenTimestamp(extraMinutes: Int, timestamp: Long): Long {
        val date = Date(timestamp)
        val calendarInstance = Calendar.getInstance()
        calendarInstance.time = date
        calendarInstance.add(Calendar.MINUTE, extraMinutes)
        return calendarInstance.timeInMillis
    }

    /**
     * Combines two timestamps into a single timestamp by taking the time portion from `timeTimeStamp` and the date portion from `dateTimeStamp`.
     * @param dateTimeStamp The timestamp representing the date portion of the resulting timestamp.
     * @param timeTimeStamp The timestamp representing the time portion of the resulting timestamp.
     */
    fun combineTwoTimeStamps(dateTimeStamp: Long?, timeTimeStamp: Long?): Long {
        // Equal inputs, including both being null, are returned unchanged; two nulls give 0.
        if (dateTimeStamp == timeTimeStamp) return dateTimeStamp ?: 0
        val cal1 = Calendar.getInstance()
        // A null timestamp is treated as epoch 0, read in the default time zone.
        cal1.timeInMillis = dateTimeStamp ?: 0
        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = timeTimeStamp ?: 0
        // The clone keeps cal1's year, month and day; only the four time fields below are replaced
        // from cal2.
        val cal3 = cal1.clone() as Calendar
        cal3.set(Calendar.HOUR_OF_DAY, cal2[Calendar.HOUR_OF_DAY])
        cal3.set(Calendar.MINUTE, cal2[Calendar.MINUTE])
        cal3.set(Calendar.SECOND, cal2[Calendar.SECOND])
        cal3.set(Calendar.MILLISECOND, cal2[Calendar.MILLISECOND])
        return cal3.timeInMillis
    }


    /**
     * Converts a timestamp (in milliseconds) to its corresponding `Date` object.
     *
     * @param time The timestamp to convert.
     * @return The `Date` object corresponding to the given timestamp.
     */
    fun convertTimestampToDate(time: Long): Date {
        return Date(time)
    }

    /**
     * Classifies a Unix timestamp as today, yesterday or older by comparing its calendar date with the current one.
     *
     * @param startTime The Unix timestamp (in seconds) to classify.
     * @return [TODAY], [YESTERDAY] or [OLDER].
     */
    fun parseTimeToString(startTime: Int): String {
        val calendar: Calendar = Calendar.getInstance()
        // The 1000 is widened to Long first, so the seconds-to-milliseconds product cannot
        // overflow Int.
        calendar.timeInMillis = startTime * 1000.toLong()
        val currentCalendar = Calendar.getInstance()

        // The full calendar date is compared, so the same day number in another month or year is
        // classed as OLDER.
        if (isSameDay(currentCalendar, calendar)) {
            return TODAY
        }

        if (isYesterday(calendar, currentCalendar)) {
            return YESTERDAY
        }

        return OLDER
    }

    /**
     * Returns a function that creates a `SimpleDateFormat` for the given pattern.
     *
     * @param format The pattern to use for date formatting.
     * @return A function that creates a date format for a pattern.
     */
    val dateFormat: (format: String) -> SimpleDateFormat
        get() = { format ->
            SimpleDateFormat(format, Locale.getDefault())
        }

    /**
     * Converts the given time in seconds to a string with a formatted time or date. If the converted date is today or yesterday,
     * it will return a formatted time, otherwise, it will return a formatted date.
     *
     * @param startTime The time to convert in seconds.
     * @return A formatted time or date string.
     */
    fun convertMilliSecToTimeOrDate(startTime: Int): String {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime * 1000.toLong()
        val currentCalendar = Calendar.getInstance()

        // Today and yesterday are shown as "H:mm"; anything else uses CALLING_DATE_FORMAT. Days
        // are matched by full calendar date, as in parseTimeToString.
        return if (isSameDay(currentCalendar, calendar) ||
            isYesterday(calendar, currentCalendar)
        )
            convertMillisToGivenFormat(calendar.timeInMillis, "H:mm")
        else
            convertMillisToGivenFormat(calendar.timeInMillis, CALLING_DATE_FORMAT)


    }

    /**
     * Converts the given time in milliseconds to a formatted time string with the given format.
     *
     * @param time The time to convert in milliseconds.
     * @param format The pattern to use for time formatting.
     * @return A formatted time string.
     */
    fun convertMillisToGivenFormat(time: Long, format: String): String {
        return SimpleDateFormat(format, Locale.getDefault()).format(time)
    }

    /**
     * Converts the given time in milliseconds to a formatted time string,
     * using the device's 12/24-hour setting.
     *
     * @param time The time to convert in milliseconds.
     * @return A formatted time string.
     */
    fun convertMillisToFormattedTime(time: Long): String {
        return SimpleDateFormat(
            if (DateFormat.is24HourFormat(context)) "H:mm" else "h:mm aa",
            Locale.getDefault()
        ).format(time)
    }


    /**
     * Subtracts the default time zone's raw and DST offsets at the given timestamp from it.
     */
    fun getOffsetTime(timeInMilliSec: Long): Long {
        // The DST saving is subtracted only where DST applies at that instant. In a UTC+1 zone
        // with a one-hour saving, that is 1 hour in winter and 2 hours in summer.
        val localTimeInUTC = timeInMilliSec - TimeZone.getDefault().getOffset(timeInMilliSec)
        return localTimeInUTC
    }

    /**
     * Gets the hour and minute of the specified timestamp.
     *
     * @param timeInMilliSec The timestamp to convert to hours and minutes.
     * @return A pair of hour and minute values.
     */
    fun getHourAndTime(timeInMilliSec: Long): Pair<Int, Int>? {
        // "H:mm" yields a 24-hour hour from 0 to 23.
        val time = dateFormat("H:mm").format(timeInMilliSec)
        val timeList = time.split(":")
        if (timeList.size > 1)
            return Pair(timeList[0].toInt(), timeList[1].toInt())
        else
            return null
    }

    /**
     * Null is returned only on ParseException.
     */
    fun convertOneFormatToAnother(originalFormat: SimpleDateFormat, targetFormat: SimpleDateFormat, inputTimeStamp: String): String? {
        return try {
            val iso8601Date = originalFormat.parse(inputTimeStamp)
            val outputDate = targetFormat.format(iso8601Date)
            outputDate
        } catch (e: ParseException) {
            null
        }
    }

    val distantFuture: Long
        get() {
            val cal: Calendar = Calendar.getInstance(TimeZone.getDefault())
            // The result is 30 years ahead at the same local time of day.
            cal[Calendar.YEAR] = cal[Calendar.YEAR] + 30
            return cal.timeInMillis
        }

    val endOfTodayTimeStamp: Long
        get() {
            val todayTimeStamp = Calendar.getInstance(TimeZone.getDefault())
            // This gives the last millisecond of today, 23:59:59.999, in the default zone.
            todayTimeStamp[Calendar.HOUR_OF_DAY] = 23
            todayTimeStamp[Calendar.MINUTE] = 59
            todayTimeStamp[Calendar.SECOND] = 59
            todayTimeStamp[Calendar.MILLISECOND] = 999
            return todayTimeStamp.timeInMillis
        }

    val endOfWeekTimeStamp: Long
        get() {
            val weekEnd: Calendar = Calendar.getInstance(TimeZone.getDefault())
            val currentDayOfWeek: Int = weekEnd[Calendar.DAY_OF_WEEK]
            // Calendar.DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, while
            // DayOfWeek.SUNDAY.value is 7, so this is 8 minus the current day, modulo 7. Monday (2)
            // gives 6, Saturday gives 1, and Sunday gives 0, so the end of today is returned.
            val endOfWeek: Int = (DayOfWeek.SUNDAY.value - currentDayOfWeek + 1) % 7
            // Each day is added as a fixed 24 hours. Seven days is 604,800,000 ms, which still
            // fits in an Int.
            return endOfTodayTimeStamp + (endOfWeek * 24 * 60 * 60 * 1000)
        }

    /**
     * This is the seconds component (0 to 59) of a duration in seconds: 3,725 gives 5.
     */
    val numberOfSeconds: (value: Int) -> Int
        get() = { value ->
            val secondsIntoDay: Int = value % (24 * 3600)
            val secondsIntoHour: Int = secondsIntoDay % 3600
            val secondsIntoMinute: Int = secondsIntoHour % 60
            secondsIntoMinute
        }

    /**
     * This is the minutes component (0 to 59) of a duration in seconds: 3,725 gives 2.
     */
    val numberOfMinutes: (value: Int) -> Int
        get() = { value ->
            val secondsIntoDay: Int = value % (24 * 3600)
            val secondsIntoHour: Int = secondsIntoDay % 3600
            val secondsIntoMinute: Int = secondsIntoHour / 60
            secondsIntoMinute
        }

    /**
    Returns true if the given timestamp is the distant future or cannot be parsed to a date.
     */
    fun isDistantFuture(timeStamp: String): Boolean {
        // The quoted 'Z' is a literal, so the text is read in the default time zone. Only the year
        // matters: any year after 2050 counts as distant future.
        val timeInMillis = try {
            dateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            ).parse(timeStamp)?.time
        } catch (e: ParseException) {
            null
        }
        val calendar = Calendar.getInstance()
        return if (timeInMillis != null) {
            calendar.timeInMillis = timeInMillis
            calendar.get(Calendar.YEAR) > 2050
        } else {
            true
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun getTimeStampTimeFromTimePicker(hourOfDay: Int, minute: Int): Long {
        val c = Calendar.getInstance()
        // The date is today, and the current seconds and milliseconds are kept.
        c[Calendar.HOUR_OF_DAY] = hourOfDay
        c[Calendar.MINUTE] = minute
        return c.timeInMillis
    }

    @SuppressLint("SimpleDateFormat")
    fun getFormattedTimeFromTimePicker(hourOfDay: Int, minute: Int): String? {
        // Values that are not zero-padded, such as "9:5", still parse under "H:mm". The result is
        // used only for its time of day.
        val time = "$hourOfDay:$minute"
        val date: Date = SimpleDateFormat("H:mm").parse(time)
        return SimpleDateFormat("h:mm aa").format(date.time)
    }

    fun getDate(hourOfDay: Int, minute: Int): Date? {
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = hourOfDay
        c[Calendar.MINUTE] = minute
        return c.time
    }

    fun givenDateIsToday(givenTimestamp: Long?): Boolean {
        val cal = Calendar.getInstance()
        cal.timeInMillis = givenTimestamp ?: 0
        val currentCalendar = Calendar.getInstance()
        // The full calendar date is compared, and a null timestamp is read as epoch 0.
        return isSameDay(currentCalendar, cal)
    }

    private fun isSameDay(first: Calendar, second: Calendar): Boolean =
        first[Calendar.YEAR] == second[Calendar.YEAR] &&
            first[Calendar.DAY_OF_YEAR] == second[Calendar.DAY_OF_YEAR]

    private fun isYesterday(calendar: Calendar, currentCalendar: Calendar): Boolean {
        val yesterday = currentCalendar.clone() as Calendar
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(calendar, yesterday)
    }


}
