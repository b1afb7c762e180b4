package com.ralnoren.core.businesslogic.calendar

import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo

/**
 * Whether a calendar is integrated. The uninitialised case carries a free-text reason instead of
 * calendar info.
 */
sealed class CalendarState {
    /**
     *
     * client to notify when calendar has been integrated
     */
    data class CalendarIntegrated(val calendarInfo: CalendarInfo) : CalendarState()

    /**
     *
     * when calendar is not integrated on device
     */
    data class CalendarUninitialised(val reason: String) : CalendarState()
}
