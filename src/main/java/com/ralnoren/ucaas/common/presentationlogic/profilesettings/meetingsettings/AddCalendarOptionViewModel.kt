/*
 * Mirrors two CalendarManager streams for the meeting-settings calendar row. The integration
 * stream feeds calendarInfo; the remove stream feeds removeCalendarState and showErrorDialog. Both
 * subscriptions are added to the CompositeDisposable handed to BaseViewModel. onRemoveCalendar
 * only starts the removal, and its outcome arrives through the remove stream.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.calendar.CalendarRemoveState
import com.ralnoren.core.businesslogic.calendar.CalendarState
import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo
import com.rensatia.ui.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The calendar row of the meeting settings: the linked calendar (provider "None" when there is
 * none) and the outcome of removing it. A failed removal raises [showErrorDialog].
 */
class AddCalendarOptionViewModel(
    private val calendarManager: CalendarManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * LiveData holding the calendar shown in the row.
     */
    private val calendarInfoData = MutableLiveData<CalendarInfo>()
    val calendarInfo: LiveData<CalendarInfo> = calendarInfoData

    private val removeCalendarStateData = MutableLiveData<CalendarRemoveState>()
    val removeCalendarState: LiveData<CalendarRemoveState> = removeCalendarStateData

    val showErrorDialog: MutableState<Boolean> = mutableStateOf(false)

    init {
        // Any state other than CalendarIntegrated posts a default CalendarInfo(). postValue can be
        // called from any thread and delivers the value later on the main thread.
        compositeDisposable.add(calendarManager.calendarIntegrationState.subscribe({ state ->
            calendarInfoData.postValue((state as? CalendarState.CalendarIntegrated)?.calendarInfo ?: CalendarInfo())
        }, { Timber.tag(TAG).e(it) }))
        compositeDisposable.add(calendarManager.calendarRemoveState.subscribe({ state ->
            showErrorDialog.value = state != CalendarRemoveState.Success
            removeCalendarStateData.postValue(state)
        }, { Timber.tag(TAG).e(it) }))
    }

    /**
     * Returns whatever CalendarManager.remove returns; the result shows up through
     * calendarRemoveState.
     */
    fun onRemoveCalendar() = calendarManager.remove()

    private companion object {
        // Tag for the Timber errors logged by both subscriptions.
        const val TAG = "AddCalendarOptionViewModel"
    }
}
