package com.ralnoren.core.businesslogic.calendar

/**
 * Outcome of removing a calendar, with NoNetwork kept apart from the generic Error case.
 */
sealed class CalendarRemoveState {
    /**
     * when calendar is removed successfully
     */
    object Success : CalendarRemoveState()

    /**
     * when calendar is not removed and some error occurs
     */
    object Error : CalendarRemoveState()

    /**
     * when calendar is not removed due to no network access
     */
    object NoNetwork : CalendarRemoveState()
}
