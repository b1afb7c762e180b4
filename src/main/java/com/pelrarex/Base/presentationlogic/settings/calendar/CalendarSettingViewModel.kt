/*
 * Exposes the calendar manager's integration and remove streams to the fragment, passes through
 * the manager's icon and display text ids, and forwards removal. The fields are read once at
 * construction.
 */
package com.pelrarex.Base.presentationlogic.settings.calendar

import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.calendar.CalendarRemoveState
import com.ralnoren.core.businesslogic.calendar.CalendarState
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CalendarSettingViewModel(
    private val calendarManager: CalendarManager,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {

    val calendarIntegrationState: ObservableValue<CalendarState> = calendarManager.calendarIntegrationState
    val calendarRemoveState: Observable<CalendarRemoveState> =
        calendarManager.calendarRemoveState

    /**
     * The fragment treats a null id as "leave the image unchanged".
     */
    fun getIconId(): Int? = calendarManager.getIconId()

    fun getDisplayTextId(): Int? = calendarManager.getDisplayTextId()

    /**
     * The outcome reaches the fragment through calendarRemoveState.
     */
    fun onRemoveCalendar() {
        calendarManager.remove()
    }
}
