package com.rensatia.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Includes milliseconds and a zone offset; use it with utcDateFormat so the time is rendered in
 * UTC rather than the device zone.
 */
const val TIME_ISO_8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

/**
 *  Utility method to get [SimpleDateFormat] with UTC [TimeZone]
 */
val utcDateFormat = { dateFormat:String->
    val sdf = SimpleDateFormat(dateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    sdf
}

/**
 *  Utility method to get time in minute from now
 */
val timeInMinuteFromNow = { minutes:Int->
    val calendar = Calendar.getInstance()
    Date(calendar.timeInMillis + (minutes * 60 * 1000))
}

/**
 *  Utility method to get [SimpleDateFormat] with default [TimeZone] and [Locale]
 */
val dateTimeFormat = { timeFormat:String->
    SimpleDateFormat(timeFormat, Locale.getDefault())
}
