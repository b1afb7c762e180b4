@file:JvmName("CalendarLimitsKt")

package com.ralnoren.core.businesslogic.calendar

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Window of the calendar fetch: from six hours ago to one week ahead, taken at the time of the
 * call (the same window the local calendar query uses).
 */
val MIN_LIMIT: () -> Date = { Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(6)) }

val MAX_LIMIT: () -> Date = { Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)) }
