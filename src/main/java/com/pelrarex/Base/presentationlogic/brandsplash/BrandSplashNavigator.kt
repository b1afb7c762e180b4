package com.pelrarex.Base.presentationlogic.brandsplash

import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.presentationlogic.calendar.CalendarNavigator

/** After the brand splash the user is offered to add a calendar, as after any login. */
class BrandSplashNavigator(private val calendarNavigator: CalendarNavigator) {
    fun onBrandSplashComplete(activity: FragmentActivity?) {
        calendarNavigator.onAddCalendar(activity, true)
    }
}
