package com.ralnoren.core.businesslogic.calendar

import androidx.fragment.app.FragmentActivity
import com.ralnoren.core.businesslogic.upcomingschedule.SyncCalendarDataEvent
import io.reactivex.rxjava3.core.Single

/**
 * All calendar providers should implement this interface
 */
interface CalendarProvider {
    /**
     * this method is used to retrieve text for displaying calendar provider name in UI
     * @return [Int]
     */
    val displayTextId: Int

    /**
     * this method is used to retrieve icon for displaying calendar provider icon in UI
     * @return [Int]
     */
    val iconId: Int


    /**
     *
     * @param activity [FragmentActivity]
     *
     * this method will be used to authenticate user
     */
    fun authenticate(activity: FragmentActivity): Single<CalendarProviderEvent>

    /**
     * this method will be used to remove user calendar
     */
    fun removeCalendar(): Single<CalendarProviderEvent>

    /**
     * Get invited calendar data
     */
    fun getInvitedData(): Single<SyncCalendarDataEvent>
}
