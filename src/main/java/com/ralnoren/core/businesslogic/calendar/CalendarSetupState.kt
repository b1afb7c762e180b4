package com.ralnoren.core.businesslogic.calendar

/**
 * Outcome of setting up a calendar. Besides success and a generic error, it separates no network,
 * a missing browser and a retry request.
 */
sealed class CalendarSetupState {
    /**
     * when calendar is setup successfully
     */
    object Success : CalendarSetupState()

    /**
     * when calendar is not setup and some error occurs
     */
    object Error : CalendarSetupState()

    /**
     * when calendar is not setup due to no network access
     */
    object NoNetwork : CalendarSetupState()

    /**
     * when browser app is not present on device for authentication
     */
    object BrowserNotFoundError : CalendarSetupState()

    /**
     * indicates that user needs to retry setup process
     */
    object TryAgain : CalendarSetupState()
}
