/*
 * Shared state for TimeUtils: the seven-day limit for relative labels, the single StringBuffer
 * that all formatting reuses, and a calendar-day counter.
 */
@file:JvmName("TimeUtilsKt")

package com.pelvatix.messaging.ui.util

import java.util.Calendar

internal const val MAX_DAYS_AGO = 7

internal val dateBuf = StringBuffer()

/**
 * Steps a clone of startDate forward one day at a time until its day and year match endDate,
 * capped at MAX_DAYS_AGO. A start after the end also returns 7.
 */
internal fun daysAgo(startDate: Calendar, endDate: Calendar): Long {
    val tempDate = startDate.clone() as Calendar
    var daysBetween: Long = 0
    while (tempDate[Calendar.DAY_OF_YEAR] != endDate[Calendar.DAY_OF_YEAR]
        || tempDate[Calendar.YEAR] != endDate[Calendar.YEAR]
    ) {

        tempDate.add(Calendar.DATE, 1) // Adds 1 day
        daysBetween++
        if (daysBetween >= MAX_DAYS_AGO) {
            break
        }
    }

    return daysBetween
}
