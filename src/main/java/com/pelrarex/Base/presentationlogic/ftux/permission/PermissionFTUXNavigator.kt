/*
 * Chooses where the permission screen's continue button leads, based on the current calendar
 * integration state.
 */
package com.pelrarex.Base.presentationlogic.ftux.permission

import androidx.fragment.app.FragmentActivity
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.calendar.CalendarState
import com.pelrarex.Base.presentationlogic.calendar.CalendarNavigator
import java.lang.ref.WeakReference

class PermissionFTUXNavigator(
    private val calendarNavigator: CalendarNavigator,
    private val calendarManager: CalendarManager,
) {
    /**
     * An integrated calendar goes to onCalendarAuthenticated, anything else to onAddCalendar, both
     * with true; if the activity is already gone nothing happens, and the reference is cleared
     * either way.
     */
    fun onContinueButtonClick(activity: WeakReference<FragmentActivity>) {
        activity.get()?.let {
            if (calendarManager.calendarIntegrationState.value is CalendarState.CalendarIntegrated) {
                calendarNavigator.onCalendarAuthenticated(it, true)
            } else {
                calendarNavigator.onAddCalendar(it, true)
            }
        }
        activity.clear()
    }
}
