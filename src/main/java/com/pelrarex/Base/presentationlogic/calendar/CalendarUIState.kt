/*
 * These are the outcomes the calendar setup screen can show; only an authentication error carries
 * a message.
 */
package com.pelrarex.Base.presentationlogic.calendar

sealed class CalendarUIState {
    data class AuthenticationError(val error: String) : CalendarUIState()
    object BrowserNotFoundError : CalendarUIState()
    object NoNetwork : CalendarUIState()
    object Authenticated : CalendarUIState()
}
