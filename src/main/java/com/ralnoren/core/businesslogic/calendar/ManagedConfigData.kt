/*
 * A sealed config type whose one case holds three calendar-source flags, all true by default.
 */
package com.ralnoren.core.businesslogic.calendar

sealed class ManagedConfigData {

    data class CalendarData(
        val isDevice: Boolean = true,
        val isOffice365: Boolean = true,
        val isGoogle: Boolean = true
    ) : ManagedConfigData()
}
