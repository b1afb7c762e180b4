package com.ralnoren.core.businesslogic.calendar

import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo

/**
 * Result of a provider's authenticate or removeCalendar call. Only CalendarAuthSuccess carries
 * data; every other case is a singleton with no payload.
 */
sealed class CalendarProviderEvent {
    /**
     * this means user authenticated successfully with given calendar provider
     */
    data class CalendarAuthSuccess(val calendarInfo: CalendarInfo) : CalendarProviderEvent()

    /**
     * this means user failed to authenticate with given calendar provider
     */
    object CalendarAuthError : CalendarProviderEvent()

    /**
     * this means user revoked calendar access successfully
     */
    object CalendarRevokedSuccess : CalendarProviderEvent()

    /**
     * this means user is failed to revoke calendar access
     */
    object CalendarRevokedError : CalendarProviderEvent()

    /**
     * this means web browser not found error on device
     */
    object BrowserNotFoundError : CalendarProviderEvent()

    object StaleUserSignedOut : CalendarProviderEvent()
}
