/*
 * Models the three outcomes of a calendar sync: a merged meeting list, a typed failure, or a
 * raised exception.
 */
package com.ralnoren.core.businesslogic.upcomingschedule

import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData

sealed class SyncCalendarDataEvent {
    data class Success(val meetingList:List<CalendarData>): SyncCalendarDataEvent()
    data class Error(val errorType: ErrorType):SyncCalendarDataEvent()
    data class ServerError(val throwable:Throwable):SyncCalendarDataEvent()
}
