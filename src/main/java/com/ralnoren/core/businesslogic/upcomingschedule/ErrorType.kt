/*
 * Defines the fixed set of failure kinds that a calendar sync can report inside an error event.
 */
package com.ralnoren.core.businesslogic.upcomingschedule

sealed class ErrorType {
    object GeneralError: ErrorType()
    object NeedUIConsent: ErrorType()
    object AuthError: ErrorType()
    object CalendarSessionExpiry: ErrorType()
    object NeedCalendarPermission: ErrorType()
    object ZipError: ErrorType()
    object NoDataError: ErrorType()
}
